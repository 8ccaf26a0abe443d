package ui;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.nvidia.devtech.NvUtil;
import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;

import java.io.IOException;
import java.io.InputStream;

import host.FragmentHost;

/**
 * The screens' view helper. An in-game screen inflates its layout with {@link #inflate(int)}, binds
 * it, then puts the root on the game screen's HUD container ({@code R.id.hud_content}) with
 * {@link #show(View)} as the last step of its init, and takes it off with {@link #detach(View)} in
 * onDestroy. The launcher screens use the click wrappers, text gradients, background video and
 * window style. Resources are read through the Application, which serves both.
 */
public final class ViewUtils {

    /** What a wrapped click runs once the press is over: it gets the release (ACTION_UP) touch. */
    public interface ClickAction {
        void run(MotionEvent event);
    }

    static final long FADE_MS = 200L;
    static final long FLASH_MS = 400L;

    private ViewUtils() {
    }

    private static Context app() {
        return GrandMobileApp.getInstance();
    }

    private static Activity game() {
        return NvUtil.getInstance().getActivity();
    }

    private static ViewGroup hud() {
        return game().findViewById(R.id.hud_content);
    }

    // ---- screens on the HUD ----

    /**
     * The screen's layout inflated onto the top of the HUD container. Screens build their root this
     * way and many never add it themselves (GrandHud, GrandNewUserMenu, GrandSpeedRadar, GrandFuelMenu
     * ...); a later show keeps it where it is.
     */
    public static View inflate(int layoutId) {
        ViewGroup hud = hud();
        View view = LayoutInflater.from(game()).inflate(layoutId, hud, false);
        hud.addView(view);
        return view;
    }

    /** The layout inflated with the given activity, without a parent (launcher rows, HUD slots). */
    public static View inflate(int layoutId, Activity activity) {
        return LayoutInflater.from(activity).inflate(layoutId, null);
    }

    /**
     * A screen's layout put over a launcher activity (on its content view), as {@link #inflate(int)}
     * puts an in-game screen on the HUD; {@link #detach(View)} takes it off again.
     */
    public static View inflate(Activity activity, int layoutId) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View view = LayoutInflater.from(activity).inflate(layoutId, content, false);
        content.addView(view);
        return view;
    }

    /** Puts the screen's root view on top of the HUD container, opaque (a fadeOut left it at 0); a view already there stays put. */
    public static void show(View view) {
        view.animate().setListener(null).cancel();
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1f);
        if (view.getParent() == null) {
            hud().addView(view);
        }
    }

    /** Takes the view off the screen: it is removed from its parent (the HUD container). */
    public static void detach(View view) {
        if (view == null) {
            return;
        }
        view.animate().cancel();
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    // The other spellings callers use for show and detach.
    public static void attach(View view) { show(view); }
    public static void addToScreen(View view) { show(view); }
    public static void showView(View view) { show(view); }
    public static void prepare(View view) { show(view); }
    public static void remove(View view) { detach(view); }
    public static void release(View view) { detach(view); }
    public static void removeView(View view) { detach(view); }
    public static void removeFromScreen(View view) { detach(view); }
    public static void recycle(View view) { detach(view); }
    public static void removeFromParent(View view) { detach(view); }
    public static void detachView(View view) { detach(view); }

    /** As {@link #detach(View)}, cutting short a fade still running (closeImmediately); a screen never shown has none. */
    public static void hideImmediately(View view) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        detach(view);
    }

    /**
     * A screen's close: as {@link #detach(View)}, the view is taken off its parent, so the next open's
     * new copy is the only one (a screen never shown has nothing to hide).
     */
    public static void hide(View view) {
        detach(view);
    }

    /** Shows the view on the HUD and fades it in; the listener runs when the fade ends. */
    public static void animateIn(View view, Animator.AnimatorListener listener) {
        show(view);
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(FADE_MS).setListener(listener).start();
    }

    public static void animateIn(View view) {
        animateIn(view, null);
    }

    /** Shows the view (fading in, as {@link #animateIn}) and runs the listener when it is fully in. */
    public static void runAfterAnimation(View view, Animator.AnimatorListener listener) {
        animateIn(view, listener);
    }

    /** Fades the view out; the listener (hide, detach) runs when the fade ends. */
    public static void fadeOut(View view, Animator.AnimatorListener listener) {
        view.animate().alpha(0f).setDuration(FADE_MS).setListener(listener).start();
    }

    public static void fadeOut(View view) {
        fadeOut(view, null);
    }

    /** A short flash of the colour over the view, e.g. green for a hit and red for a miss. */
    public static void notifyResult(int color, View view) {
        ColorDrawable flash = new ColorDrawable(color);
        view.setForeground(flash);
        android.animation.ObjectAnimator fade = android.animation.ObjectAnimator.ofInt(flash, "alpha", 255, 0);
        fade.setDuration(FLASH_MS);
        fade.start();
    }

    /** Pads the view by the system bars and display cutout, so its content stays clear of them. */
    public static void applyInsets(View view) {
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }

    // ---- fragments in a screen's container ----

    public static void replaceFragment(int containerId, Fragment fragment, int enterAnim, int exitAnim) {
        FragmentHost.getFragmentManager().beginTransaction().setCustomAnimations(enterAnim, exitAnim)
                .replace(containerId, fragment).commitAllowingStateLoss();
    }

    public static void replaceFragment(int containerId, Class<? extends Fragment> fragmentClass, int enterAnim, int exitAnim) {
        FragmentHost.getFragmentManager().beginTransaction().setCustomAnimations(enterAnim, exitAnim)
                .replace(containerId, fragmentClass, null).commitAllowingStateLoss();
    }

    public static void replaceFragment(int containerId, Class<? extends Fragment> fragmentClass) {
        FragmentHost.getFragmentManager().beginTransaction().replace(containerId, fragmentClass, null).commitAllowingStateLoss();
    }

    public static void replaceFragment(Fragment fragment, int containerId) {
        FragmentManager manager = FragmentHost.getFragmentManager();
        manager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /**
     * Takes off the fragments the game screen shows in its screens' containers (the tuning's tab on
     * its sub back button): their views go, and they put back what they previewed on the vehicle.
     */
    public static void reset() {
        FragmentManager manager = FragmentHost.getFragmentManager();
        for (Fragment fragment : manager.getFragments()) {
            if (fragment.getId() != 0) {
                manager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            }
        }
    }

    // ---- resources ----

    /** A dimension resource (R.dimen.x) in whole pixels. */
    public static int dimenToPx(int dimenRes) {
        return app().getResources().getDimensionPixelSize(dimenRes);
    }

    // The other spellings callers use for dimenToPx.
    public static int getDimension(int dimenRes) { return dimenToPx(dimenRes); }
    public static int getDimen(int dimenRes) { return dimenToPx(dimenRes); }
    public static int getDimenPx(int dimenRes) { return dimenToPx(dimenRes); }
    public static int dimenPx(int dimenRes) { return dimenToPx(dimenRes); }
    public static int getDimensionPx(int dimenRes) { return dimenToPx(dimenRes); }
    public static int getPixelSize(int dimenRes) { return dimenToPx(dimenRes); }
    public static int getDimenPixels(int dimenRes) { return dimenToPx(dimenRes); }
    public static int getDimensionPixels(int dimenRes) { return dimenToPx(dimenRes); }
    public static int getDimensionPixelSize(int dimenRes) { return dimenToPx(dimenRes); }

    /** dp to whole pixels. */
    public static int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, app().getResources().getDisplayMetrics()));
    }

    /** The id of the view named so (e.g. "i_slot3"), 0 when there is none. */
    public static int getResourceId(String name) {
        return app().getResources().getIdentifier(name, "id", app().getPackageName());
    }

    /** The id of the drawable named so, 0 when there is none. */
    public static int getDrawableId(String name) {
        return app().getResources().getIdentifier(name, "drawable", app().getPackageName());
    }

    /** An image from the app's assets (e.g. "map/icon.png"), null when it cannot be read. */
    public static Bitmap loadBitmap(String assetPath) {
        try (InputStream in = app().getAssets().open(assetPath)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** An image from a web address (banners, payment icons) into the view. */
    public static void loadImage(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    // ---- text ----

    /** Text coloured by a vertical gradient from the first colour (top) to the second (bottom). */
    public static void applyTextGradient(TextView view, int topColor, int bottomColor) { applyGradient(view, topColor, bottomColor); }

    public static void applyGradient(TextView view, int topColor, int bottomColor) {
        float height = view.getTextSize();
        view.getPaint().setShader(new LinearGradient(0f, 0f, 0f, height, topColor, bottomColor, Shader.TileMode.CLAMP));
        view.invalidate();
    }

    /** Text in the first colour with a soft drop shadow in the second. */
    public static void applyTextShadow(TextView view, int textColor, int shadowColor) {
        view.getPaint().setShader(null);
        view.setTextColor(textColor);
        view.setShadowLayer(4f, 0f, 2f, shadowColor);
    }

    /** Text in the first colour with a thin outline glow in the second. */
    public static void setOutline(TextView view, int textColor, int outlineColor) {
        view.getPaint().setShader(null);
        view.setTextColor(textColor);
        view.setShadowLayer(2f, 0f, 0f, outlineColor);
    }

    // ---- progress ----

    public static void setProgress(CircularProgressBar bar, int value, int max) {
        bar.setProgressMax(max);
        bar.setProgress(value);
    }

    /** Sets the bar's maximum and moves it from its current value to the target over the time. */
    public static void animateProgress(CircularProgressBar bar, int target, int current, int max, int durationMs) {
        bar.setProgressMax(max);
        bar.setProgress(current);
        bar.setProgressWithAnimation(target, (long) durationMs);
    }

    // ---- launcher screens ----

    /**
     * The launcher's click wrapper: plays the press animation on the view, then runs the action with
     * the release touch.
     */
    public static void animateClick(ClickAction action, View view) { handleClick(action, view); }

    public static void handleClick(ClickAction action, View view) {
        playAnimation(view, action, R.anim.btn_click);
    }

    /**
     * Binds the launcher click wrapper to the view (where a screen sets up its buttons): each click
     * plays the press animation, then runs the action.
     */
    public static void setPressAction(ClickAction action, View view) {
        view.setOnClickListener(v -> handleClick(action, v));
    }

    /** Plays the animation on the view, then runs the action with a release (ACTION_UP) touch. */
    public static void playAnimation(View view, ClickAction action, int animRes) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), animRes);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                long now = SystemClock.uptimeMillis();
                MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0);
                try {
                    action.run(up);
                } finally {
                    up.recycle();
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        view.startAnimation(animation);
    }

    /** A button drawn with the first drawable, and the second while pressed; a click runs the listener. */
    public static void setPressedBackground(View view, int normalRes, int pressedRes, View.OnClickListener listener) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, view.getContext().getDrawable(pressedRes));
        states.addState(new int[0], view.getContext().getDrawable(normalRes));
        view.setBackground(states);
        view.setOnClickListener(listener);
    }

    /** Loops the raw video muted in the view, as a screen's moving background. */
    public static void playBackgroundVideo(Context context, VideoView view, int rawRes) {
        view.setVideoURI(Uri.parse("android.resource://" + context.getPackageName() + "/" + rawRes));
        view.setOnPreparedListener(player -> {
            player.setLooping(true);
            player.setVolume(0f, 0f);
        });
        view.start();
    }

    /** Opens the support chat (R.string.support_url) in the browser or VK app. */
    public static void openSupport(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.support_url))));
    }

    /** A message with an OK button; with finishActivity the OK also closes the activity. */
    public static void showMessage(Activity activity, String message, boolean finishActivity) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    if (finishActivity) {
                        activity.finish();
                    }
                })
                .show();
    }

    /** Full screen for the game and launcher activities: system bars hidden, the screen kept on. */
    public static void applyActivityStyle(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        controller.hide(WindowInsetsCompat.Type.systemBars());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    // spellings the sources call
    public static void fadeIn(View view, Animator.AnimatorListener listener) { animateIn(view, listener); }
    public static void showAnimated(View view) { animateIn(view); }
    public static void showWithCallback(View view, Animator.AnimatorListener listener) { animateIn(view, listener); }
    public static void applyWindowSettings(Activity activity) { applyActivityStyle(activity); }
    public static void applyTextColors(TextView view, int topColor, int bottomColor) { applyGradient(view, topColor, bottomColor); }
    public static void applyTextStyle(TextView view, int topColor, int bottomColor) { applyGradient(view, topColor, bottomColor); }
    public static void setGradient(TextView view, int topColor, int bottomColor) { applyGradient(view, topColor, bottomColor); }
    public static void setHeaderStyle(TextView view, int topColor, int bottomColor) { applyGradient(view, topColor, bottomColor); }
    public static void setTextGradient(TextView view, int topColor, int bottomColor) { applyGradient(view, topColor, bottomColor); }
    public static void destroyView(View view) { detach(view); }
    public static void releaseView(View view) { detach(view); }
    public static void removeScreen(View view) { detach(view); }
    public static void tearDown(View view) { detach(view); }
    public static void unbind(View view) { detach(view); }
    public static int dimen(int dimenRes) { return dimenToPx(dimenRes); }
    public static int dimenPixels(int dimenRes) { return dimenToPx(dimenRes); }
    public static int toPixels(int dimenRes) { return dimenToPx(dimenRes); }
    public static int toPx(int dimenRes) { return dimenToPx(dimenRes); }
    public static void animateOut(View view, Animator.AnimatorListener listener) { fadeOut(view, listener); }
    public static void hide(View view, Animator.AnimatorListener listener) { fadeOut(view, listener); }
    /** Faded out, then hidden as {@link #hide(View)} hides (and opaque again for a later show). */
    public static void hideAnimated(View view) {
        view.animate().alpha(0f).setDuration(FADE_MS).setListener(null).withEndAction(() -> {
            hide(view);
            view.setAlpha(1f);
        }).start();
    }
    public static void bindClick(ClickAction action, View view) { handleClick(action, view); }
    public static void clickAnimated(ClickAction action, View view) { handleClick(action, view); }
    public static void debounce(ClickAction action, View view) { handleClick(action, view); }
    public static void debounceClick(ClickAction action, View view) { handleClick(action, view); }
    public static void runOnceClick(ClickAction action, View view) { handleClick(action, view); }
    public static View inflateLayout(int layoutId) { return inflate(layoutId); }
    public static View inflateLayout(int layoutId, Activity activity) { return inflate(layoutId, activity); }
    public static View inflateLayout(Activity activity, int layoutId) { return inflate(activity, layoutId); }
    public static View inflateScreen(int layoutId) { return inflate(layoutId); }
    public static void openVkSupport(Activity activity) { openSupport(activity); }
    public static void playVideo(Context context, VideoView view, int rawRes) { playBackgroundVideo(context, view, rawRes); }
    public static void addFragment(int containerId, Fragment fragment, int enterAnim, int exitAnim) { replaceFragment(containerId, fragment, enterAnim, exitAnim); }
    public static void addFragment(int containerId, Class<? extends Fragment> fragmentClass, int enterAnim, int exitAnim) { replaceFragment(containerId, fragmentClass, enterAnim, exitAnim); }
    public static void setAnimationEndListener(View view, Animator.AnimatorListener listener) { runAfterAnimation(view, listener); }
    public static void setLocalizedButton(View view, int normalRes, int pressedRes, View.OnClickListener listener) { setPressedBackground(view, normalRes, pressedRes, listener); }
    public static void setMenuButton(View view, int normalRes, int pressedRes, View.OnClickListener listener) { setPressedBackground(view, normalRes, pressedRes, listener); }
    public static void setupMenuButton(View view, int normalRes, int pressedRes, View.OnClickListener listener) { setPressedBackground(view, normalRes, pressedRes, listener); }
    public static void attachView(View view) { show(view); }
    public static void setUp(View view) { show(view); }
    public static void setup(View view) { show(view); }
    public static void setupView(View view) { show(view); }
    public static void showMessageDialog(Activity activity, String message, boolean finishActivity) { showMessage(activity, message, finishActivity); }
    public static void dispose(View view) { detach(view); }
    public static void showFragment(int containerId, Fragment fragment, int enterAnim, int exitAnim) { replaceFragment(containerId, fragment, enterAnim, exitAnim); }
    public static void replaceFragmentOfType(int containerId, Class<? extends Fragment> fragmentClass) { replaceFragment(containerId, fragmentClass); }
    public static void addView(View view) { show(view); }
    public static void showScreen(View view) { show(view); }
    public static View createView(int layoutId) { return inflate(layoutId, game()); }
    public static int dimenSize(int dimenRes) { return dimenToPx(dimenRes); }
    public static void hideWithAnimation(View view, Animator.AnimatorListener listener) { fadeOut(view, listener); }
    public static void removeViewImmediately(View view) { hideImmediately(view); }
    public static void closeView(View view) { detach(view); }
    public static void destroy(View view) { detach(view); }
    public static void dismissView(View view) { detach(view); }
    public static void dismiss(View view) { detach(view); }
    public static void showWithAnimation(View view) { animateIn(view); }
    public static void hideNow(View view) { hideImmediately(view); }
    public static void setupImageButton(View view, int normalRes, int pressedRes, View.OnClickListener listener) { setPressedBackground(view, normalRes, pressedRes, listener); }
    public static int getId(String name) { return getResourceId(name); }
    public static int getIdByName(String name) { return getResourceId(name); }
    public static void replaceFragmentByClass(int containerId, Class<? extends Fragment> fragmentClass, int enterAnim, int exitAnim) { replaceFragment(containerId, fragmentClass, enterAnim, exitAnim); }
    public static void replaceFragmentClass(int containerId, Class<? extends Fragment> fragmentClass, int enterAnim, int exitAnim) { replaceFragment(containerId, fragmentClass, enterAnim, exitAnim); }
    public static void setGradientText(TextView view, int topColor, int bottomColor) { applyGradient(view, topColor, bottomColor); }
    public static void applyTint(TextView view, int topColor, int bottomColor) { applyGradient(view, topColor, bottomColor); }
    public static void attach(View view, Animator.AnimatorListener listener) { animateIn(view, listener); }
    public static void attachToScreen(View view) { show(view); }
    public static void detachFromScreen(View view) { detach(view); }
    public static void load(ImageView view, String url) { loadImage(view, url); }
    public static void setTextColors(TextView view, int topColor, int bottomColor) { applyGradient(view, topColor, bottomColor); }
    public static void setIconButton(View view, int normalRes, int pressedRes, View.OnClickListener listener) { setPressedBackground(view, normalRes, pressedRes, listener); }
    public static void openSupportScreen(Activity activity) { openSupport(activity); }
    public static void bindTouch(ClickAction action, View view) { setPressAction(action, view); }
    public static void prepareWindow(Activity activity) { applyActivityStyle(activity); }
    public static void prepareActivity(Activity activity) { applyActivityStyle(activity); }
}
