/*
 * Reflection-based binding of a screen object's annotated fields and handler methods to views
 * found under a root. bind collects the target's own classes up to the first framework class,
 * fills the fields of all of them, then attaches listeners, keeping one undo action per listener
 * in unbinders; unbind runs and clears those. Click handlers run through CooldownClickListener,
 * which drops repeated taps and may play an animation, and every handler call goes through invoke,
 * which rethrows the handler's unchecked exceptions unwrapped. injectAnimations reuses the field
 * pass with no root.
 */
package binder;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import click.ClickHandler;
import handlers.OnCheckedChanged;
import handlers.OnEditorAction;
import handlers.OnTextChanged;
import inject.AnimRes;
import inject.BindView;

/**
 * The screens' runtime view binder. {@link #bind} walks the target's class and its superclasses
 * and, against the root view, fills the {@link BindView} and {@link AnimRes} fields and sets
 * listeners for the {@link ClickHandler}, {@link OnTextChanged}, {@link OnEditorAction} and
 * {@link OnCheckedChanged} methods. {@link #unbind} takes those listeners off again; the fields
 * keep their views.
 */
public class ViewBinder {

    /**
     * The sources' button click animation under its number 0x7f010012: aapt v1 keeps type 0x01 for
     * attr, so the anim can't have that id here; the binder loads it by name.
     */
    private static final int SOURCES_BTN_CLICK = 2130771986;

    /** Takes off one listener that bind set. */
    private final List<Runnable> unbinders = new ArrayList<>();

    /**
     * A root view is needed even when an activity is given, since every lookup uses
     * root.findViewById; the context only loads animations. Binding twice without unbind stores a
     * second set of undo actions and adds a second text watcher to each field.
     */
    public void bind(Activity activity, Object target, View root) {
        Context context = activity != null ? activity : root.getContext();
        List<Class<?>> classes = new ArrayList<>();
        // add(0, …) puts each superclass before its subclass, e.g. a subclass S of
        // ShopBlockFragment gives [ShopBlockFragment, S]; androidx Fragment ends the walk.
        for (Class<?> c = target.getClass(); c != null && !isLibraryClass(c); c = c.getSuperclass()) {
            classes.add(0, c);
        }
        // superclasses first, so that a subclass's listener on the same view is the one that stays
        for (Class<?> c : classes) {
            bindFields(context, target, root, c);
        }
        for (Class<?> c : classes) {
            bindMethods(context, target, root, c);
        }
    }

    /**
     * Only that one number is swapped for the launcher's btn_click animation; any other id passes
     * through unchanged.
     */
    private static int animId(int id) {
        return id == SOURCES_BTN_CLICK ? com.telvinia.launcher.R.anim.btn_click : id;
    }

    public void unbind() {
        for (Runnable unbinder : unbinders) {
            unbinder.run();
        }
        // Cleared after running, so a second unbind does nothing and the binder can serve a new
        // bind.
        unbinders.clear();
    }

    /**
     * Fills only the {@link AnimRes} fields of the target's classes, for a target that has no view
     * yet (injection.Injector).
     */
    public static void injectAnimations(Context context, Object target) {
        // Walks from the subclass upward; the order does not matter here because fields set no
        // listeners.
        for (Class<?> c = target.getClass(); c != null && !isLibraryClass(c); c = c.getSuperclass()) {
            bindFields(context, target, null, c);
        }
    }

    /** Fills the annotated fields of {@code c}; with no root only the animations. */
    private static void bindFields(Context context, Object target, View root, Class<?> c) {
        for (Field field : c.getDeclaredFields()) {
            BindView bindView = field.getAnnotation(BindView.class);
            AnimRes animRes = field.getAnnotation(AnimRes.class);
            // With no root this branch is skipped, and through the else a field carrying both
            // annotations still gets its animation.
            if (bindView != null && root != null) {
                field.setAccessible(true);
                // A non-View field whose type accepts an ArrayList, such as List or Collection,
                // gets one entry per id in the declared order, with null for an id not under the
                // root; otherwise the first id's view is set, and an empty id list leaves the
                // field as it was.
                if (!View.class.isAssignableFrom(field.getType())
                        && field.getType().isAssignableFrom(ArrayList.class)) {
                    List<View> views = new ArrayList<>();
                    for (int id : bindView.value()) {
                        views.add(root.findViewById(id));
                    }
                    set(field, target, views);
                } else if (bindView.value().length > 0) {
                    set(field, target, root.findViewById(bindView.value()[0]));
                }
            } else if (animRes != null) {
                field.setAccessible(true);
                set(field, target, AnimationUtils.loadAnimation(context, animId(animRes.value())));
            }
        }
    }

    private void bindMethods(Context context, Object target, View root, Class<?> c) {
        for (Method method : c.getDeclaredMethods()) {
            ClickHandler click = method.getAnnotation(ClickHandler.class);
            if (click != null) {
                method.setAccessible(true);
                // One animation object per handler, loaded once and shared by all of that
                // handler's views; anim 0 means none.
                Animation anim = click.anim() != 0 ? AnimationUtils.loadAnimation(context, animId(click.anim())) : null;
                // One listener, and so one cooldown clock, serves every id of the handler: a tap
                // on one of its views also blocks the others for the cooldown.
                View.OnClickListener listener = new CooldownClickListener(target, method, click.cooldown(), anim);
                for (int id : click.value()) {
                    View view = root.findViewById(id);
                    // Ids not found under the root are skipped without error.
                    if (view != null) {
                        view.setOnClickListener(listener);
                        unbinders.add(() -> view.setOnClickListener(null));
                    }
                }
            }
            OnTextChanged text = method.getAnnotation(OnTextChanged.class);
            if (text != null) {
                method.setAccessible(true);
                OnTextChanged.Callback callback = text.callback();
                // Only the callback chosen in the annotation invokes the method, with that
                // callback's arguments, so the method must take matching parameters, e.g.
                // (CharSequence, int, int, int) for TEXT_CHANGED or (Editable) for
                // AFTER_TEXT_CHANGED.
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        if (callback == OnTextChanged.Callback.BEFORE_TEXT_CHANGED) {
                            invoke(method, target, s, start, count, after);
                        }
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (callback == OnTextChanged.Callback.TEXT_CHANGED) {
                            invoke(method, target, s, start, before, count);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (callback == OnTextChanged.Callback.AFTER_TEXT_CHANGED) {
                            invoke(method, target, s);
                        }
                    }
                };
                for (int id : text.value()) {
                    View view = root.findViewById(id);
                    if (view instanceof TextView) {
                        TextView textView = (TextView) view;
                        // addTextChangedListener adds rather than replaces, so watchers from a
                        // superclass and a subclass on one field both run.
                        textView.addTextChangedListener(watcher);
                        unbinders.add(() -> textView.removeTextChangedListener(watcher));
                    }
                }
            }
            OnEditorAction editor = method.getAnnotation(OnEditorAction.class);
            if (editor != null) {
                method.setAccessible(true);
                // The action counts as handled only when the method returns Boolean.TRUE; a void
                // method returns null, which gives false.
                TextView.OnEditorActionListener listener = (TextView v, int actionId, KeyEvent event) ->
                        Boolean.TRUE.equals(invoke(method, target, v, actionId, event));
                for (int id : editor.value()) {
                    View view = root.findViewById(id);
                    if (view instanceof TextView) {
                        TextView textView = (TextView) view;
                        textView.setOnEditorActionListener(listener);
                        unbinders.add(() -> textView.setOnEditorActionListener(null));
                    }
                }
            }
            OnCheckedChanged checked = method.getAnnotation(OnCheckedChanged.class);
            if (checked != null) {
                method.setAccessible(true);
                CompoundButton.OnCheckedChangeListener listener = (button, isChecked) ->
                        invoke(method, target, button, isChecked);
                for (int id : checked.value()) {
                    View view = root.findViewById(id);
                    // Views that are missing or not a CompoundButton are skipped, as non-TextView
                    // views are for the text and editor handlers above.
                    if (view instanceof CompoundButton) {
                        CompoundButton button = (CompoundButton) view;
                        button.setOnCheckedChangeListener(listener);
                        unbinders.add(() -> button.setOnCheckedChangeListener(null));
                    }
                }
            }
        }
    }

    /** Framework and library classes carry no bindings: the walk up the superclasses stops there. */
    private static boolean isLibraryClass(Class<?> c) {
        // Object's name starts with java., so the walk also ends there for classes with no
        // framework parent.
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("kotlin.")
                || name.startsWith("android.") || name.startsWith("androidx.")
                || name.startsWith("com.google.android.");
    }

    private static void set(Field field, Object target, Object value) {
        try {
            field.set(target, value);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            // Names the failing field, e.g. a BindView field whose type does not accept the view
            // that was found.
            throw new IllegalStateException("Cannot bind field " + field.getDeclaringClass().getName()
                    + "." + field.getName(), e);
        }
    }

    private static Object invoke(Method method, Object target, Object... args) {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // The handler's own RuntimeException or Error is rethrown as it is; a checked
            // exception is wrapped in IllegalStateException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Calls the handler with the clicked view, unless the last accepted click of this handler was
     * fewer than {@code cooldown} ms ago; plays the animation on the view first.
     */
    private static final class CooldownClickListener implements View.OnClickListener {
        private final Object target;
        private final Method method;
        private final long cooldown;
        private final Animation anim;
        /**
         * Lets the first click through even while uptimeMillis is still below the cooldown.
         */
        private boolean clicked;
        private long lastClick;

        CooldownClickListener(Object target, Method method, long cooldown, Animation anim) {
            this.target = target;
            this.method = method;
            this.cooldown = cooldown;
            this.anim = anim;
        }

        @Override
        public void onClick(View view) {
            long now = SystemClock.uptimeMillis();
            // E.g. with cooldown 500, clicks at 1000 and 1600 run and one at 1300 is dropped; a
            // dropped click does not move lastClick.
            if (clicked && now - lastClick < cooldown) {
                return;
            }
            clicked = true;
            lastClick = now;
            if (anim != null) {
                view.startAnimation(anim);
            }
            // The handler gets only the clicked view, so a ClickHandler method must take one
            // parameter that accepts a View.
            invoke(method, target, view);
        }
    }

    // spellings the sources call
    public void bindView(Activity activity, Object target, View root) { bind(activity, target, root); }
    /**
     * attach and bindView are other names for bind, and unbindView for unbind.
     */
    public void attach(Activity activity, Object target, View root) { bind(activity, target, root); }
    public void unbindView() { unbind(); }
}
