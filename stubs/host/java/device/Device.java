/*
 * Stand-in for the device and its user (under Robolectric): starts the app as a launcher would
 * (the game server's stand-in, the manifest's providers, the Application, the MAIN/LAUNCHER
 * activity), follows every activity the app starts (and hands a finished one's result back to the
 * activity that started it for one; a page for the browser or another app is only printed, and
 * its caller gets "cancelled"), and plays script steps, one a line:
 *   tap <view>                  type <view> <text>|"<json text>" enter <view>   back   wait <ms>
 *   hold <view> <ms>            drag <view> <dx> <dy> [<dx> <dy> ...] [ms]
 *   engine <ns_method> [args]   open <activity class> [name=value ...] | <link>   shot <file.png>
 *   (open <service class> [name=value ...]: a push message with that data reaches the push service)
 * A view is an id name (a dialog's framework views by android:name, e.g. tap android:button1) or a shown
 * text in JSON quotes ("Buy", "Take\u0020all"), either with #n for the nth of several shown (from 1), or
 * <view>/n: the nth shown child of that view (a widget with neither).
 * Only shown views are taken; a disabled one takes the finger and does nothing. A tap or hold goes down
 * through the window at the view's centre, so what lies on top there gets it (enter: the keyboard's action key).
 * After each step it prints the topmost resumed activity and its visible views by id name with
 * their text (and a new toast). Lines starting with # are comments.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ProviderInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.BindException;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.GameServer;

public final class Device implements AutoCloseable {
    private static final String[] PACKAGES = {"", "com.telvinia.launcher.", "com.telvinia.launcher.activities.",
            "com.telvinia.launcher.activities.auth.", "com.nvidia.devtech."};

    public final Application app;
    public final GameServer server;
    public final PrintStream out;
    /** The app's activities, bottom to top; the last one not finishing is resumed. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The activities of the stack that are stopped (not on view). */
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<>();
    /** Each started activity's intent and the activity that started it, which may await its result. */
    private final Map<ActivityController<? extends Activity>, Intent> intents = new HashMap<>();
    private final Map<ActivityController<? extends Activity>, Activity> callers = new HashMap<>();
    private Toast lastToast;

    private Device(PrintStream out, GameServer server) {
        this.app = RuntimeEnvironment.getApplication(); // the manifest's Application, onCreate() done
        this.out = out;
        this.server = server;
    }

    /**
     * Starts the game server's stand-in at the api_url setting's port (another free port, with the
     * API address pointed at it, when that one is taken, or always with anyPort), the manifest's
     * providers and the launcher activity.
     */
    public static Device start(PrintStream out, boolean anyPort) throws Exception {
        // a display shows a frame every 16 ms: animations take their time (one that starts again
        // when it ends, as the mini game's scrolling does, would otherwise spin within one frame)
        ShadowChoreographer.setPostFrameCallbackDelay(16);
        // the phone's screen (landscape, as the start command's @Config): taps land where its layouts put the views
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-land-xhdpi");
        Application app = RuntimeEnvironment.getApplication();
        String apiUrl = app.getString(app.getResources().getIdentifier("api_url", "string", app.getPackageName()));
        GameServer server = new GameServer(new File("stubs/server"));
        try {
            server.start(anyPort ? 0 : URI.create(apiUrl).getPort());
        } catch (BindException e) {
            // the port is taken (another start is running): a new server on a free one
            server = new GameServer(new File("stubs/server")).start(0);
        }
        if (!server.url().equals(apiUrl)) {
            Class.forName("state.AppState").getField("apiUrl").set(null, server.url());
        }
        StreamPlayer.install();
        Device device = new Device(out, server);
        PackageManager pm = app.getPackageManager();
        ProviderInfo[] providers = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        if (providers != null) {
            for (ProviderInfo p : providers) {
                Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
            }
        }
        // no time passes yet: the launcher activity has just come up (answers of the server wait)
        device.launch(pm.getLaunchIntentForPackage(app.getPackageName()));
        return device;
    }

    /**
     * The topmost activity that is not finishing; when all are, the top one (it finished towards a
     * screen that is not in the build, so it stays on view), or null.
     */
    public Activity current() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).get().isFinishing()) {
                return stack.get(i).get();
            }
        }
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Plays one script line, then prints the screen. */
    public void step(String line) throws Exception {
        line = line.trim();
        if (line.isEmpty() || line.startsWith("#")) {
            return;
        }
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "tap":
            case "hold":
                View v = view(w[1]);
                if (v != null && !v.isEnabled()) {
                    out.println(w[1] + " is not enabled: the " + w[0] + " does nothing");
                } else if (v != null) {
                    touch(v, w[1], w[0].equals("hold") ? Long.parseLong(w[2]) : 0);
                }
                break;
            case "drag":
                View d = view(w[1]);
                if (d != null) {
                    drag(d, line.split("\\s+"));
                }
                break;
            case "type":
                View t = view(w[1]);
                if (t instanceof TextView) {
                    String text = w.length > 2 ? w[2] : "";
                    if (text.length() > 1 && text.startsWith("\"") && text.endsWith("\"")) {
                        text = new org.json.JSONArray("[" + text + "]").getString(0); // "" the empty text
                    }
                    ((TextView) t).setText(text);
                }
                break;
            case "enter":
                // the keyboard's action key (Done, Go, Send ...) on a field
                View f = view(w[1]);
                if (f instanceof TextView) {
                    int action = ((TextView) f).getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
                    ((TextView) f).onEditorAction(action > android.view.inputmethod.EditorInfo.IME_ACTION_NONE
                            ? action : android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
                }
                break;
            case "back":
                current().onBackPressed();
                break;
            case "wait":
                settle(Long.parseLong(w[1]));
                break;
            case "engine":
                engine(line.split("\\s+"));
                break;
            case "open":
                open(line.split("\\s+"));
                break;
            case "shot":
                shot(w[1]);
                break;
            default:
                out.println("unknown step: " + line);
        }
        if (!w[0].equals("wait")) {
            settle(500);
        }
        print(line);
    }

    /**
     * A finger's press at the view's centre, held for ms and lifted: its window gets it there, so the topmost
     * view at that point takes it, as on a device (one that covers the view, or the view's parent around a
     * label that takes no touch). A view whose centre is cut off (by its window or a parent) is scrolled into
     * view first; a view under a showing dialog gets nothing.
     */
    private void touch(View v, String name, long ms) throws InterruptedException {
        Dialog dialog = dialog();
        if (dialog != null && v.getRootView() != dialog.getWindow().getDecorView()) {
            out.println(name + " is under the dialog: the tap does nothing");
            return;
        }
        View window = v.getRootView();
        int[] at = new int[2];
        if (offWindow(v, at)) {
            v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
            settle(50);
            if (offWindow(v, at)) {
                out.println(name + " is off the screen: the finger can't reach it");
                return;
            }
        }
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        boolean taken = press(window, android.view.MotionEvent.ACTION_DOWN, x, y);
        View top = taken ? touchTarget(window) : null;
        if (top != null && !isWithin(top, v) && !isWithin(v, top)) {
            String id = top.getId() == View.NO_ID ? top.getClass().getSimpleName() : idName(top.getId());
            out.println(name + " is covered there by " + id + ": the finger lands on it");
        }
        if (ms > 0) {
            settle(ms);
        }
        press(window, android.view.MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Whether the view's centre lies outside its visible part (cut off by a parent that clips it, a list it is
     * scrolled out of, or the window); at gets the view's place in the window.
     */
    private static boolean offWindow(View v, int[] at) {
        v.getLocationInWindow(at);
        android.graphics.Rect shown = new android.graphics.Rect();
        return !v.getGlobalVisibleRect(shown) || !shown.contains(at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
    }

    /** The view that took the finger going down last (followed through each group's touch target), or null. */
    private static View touchTarget(View v) {
        try {
            java.lang.reflect.Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            while (v instanceof ViewGroup && first.get(v) != null) {
                Object target = first.get(v);
                java.lang.reflect.Field child = target.getClass().getDeclaredField("child");
                child.setAccessible(true);
                v = (View) child.get(target);
            }
            return v;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static boolean isWithin(View v, View parent) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            if (p == parent) {
                return true;
            }
        }
        return false;
    }

    private String idName(int id) {
        try {
            return app.getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return "#" + id;
        }
    }

    /**
     * A finger put on the view's centre, moved through the points (dx, dy from that centre) in ten steps each,
     * a frame apart or over the ms given last, and lifted: the window gets it, so the view and its parents see
     * it as on a device (raw coordinates too).
     */
    private void drag(View v, String[] w) throws InterruptedException {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        int points = (w.length - 2) / 2;
        long step = (w.length - 2) % 2 == 1 ? Long.parseLong(w[w.length - 1]) / (10L * points) : 16;
        View window = v.getRootView();
        press(window, android.view.MotionEvent.ACTION_DOWN, x, y);
        float fromX = x;
        float fromY = y;
        for (int p = 0; p < points; p++) {
            float toX = x + Float.parseFloat(w[2 + 2 * p]);
            float toY = y + Float.parseFloat(w[3 + 2 * p]);
            for (int i = 1; i <= 10; i++) {
                settle(step);
                press(window, android.view.MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10);
            }
            fromX = toX;
            fromY = toY;
        }
        press(window, android.view.MotionEvent.ACTION_UP, fromX, fromY);
    }

    /** A finger going down on, or up from, the view at the point; whether the view took it. */
    private static boolean press(View v, int action, float x, float y) {
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent e = android.view.MotionEvent.obtain(now, now, action, x, y, 0);
        boolean taken = v.dispatchTouchEvent(e);
        e.recycle();
        return taken;
    }

    private void engine(String[] w) throws Exception {
        Class<?> engine;
        try {
            engine = Class.forName("engine.Engine");
        } catch (ClassNotFoundException e) {
            out.println("engine calls need the bridge (engine.Engine is not in the build yet)");
            return;
        }
        try {
            engine.getMethod("deliver", String.class, String[].class)
                    .invoke(null, w[1], Arrays.copyOfRange(w, 2, w.length));
        } catch (InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
    }

    /** open NAME [key=value ...]: the activity, with the values as string extras of its intent (a service: a push). */
    private void open(String[] w) {
        String name = w[1];
        if (name.contains(":")) {
            // a link the user follows (a payment page's way back into the app, say)
            Activity from = current();
            Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(name));
            if (from != null) {
                from.startActivity(link);
            } else {
                app.startActivity(link.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            return;
        }
        for (String pkg : PACKAGES) {
            Class<?> type;
            try {
                type = Class.forName(pkg + name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            Activity from = current();
            Intent intent = new Intent().setClassName(app, pkg + name);
            for (int i = 2; i < w.length; i++) {
                String[] kv = w[i].split("=", 2);
                intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
            }
            if (Service.class.isAssignableFrom(type)) {
                // the push service: a push message reaches it (FCM's intent), the values its data
                Robolectric.buildService(type.asSubclass(Service.class), intent.setAction("com.google.android.c2dm.intent.RECEIVE"))
                        .create().startCommand(0, 1);
                return;
            }
            if (from != null) {
                from.startActivity(intent);
            } else {
                app.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
            return;
        }
        out.println("no activity " + name + " in the build");
    }

    /** Lets time pass: the main looper runs what is due, answers of the server arrive, started activities open. */
    public void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // at least ms of the looper's clock, however slowly the machine runs, and ms of real time
        long steps = ms / 20;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            follow();
            if (ms > 0) {
                Thread.sleep(20);
            }
        } while (--steps > 0 || System.currentTimeMillis() < end);
    }

    /** Opens each activity the app started, and closes the finished ones. */
    private void follow() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            launch(next);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing() && (i < stack.size() - 1 || current() != c.get())) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                if (!stopped.remove(c)) {
                    c.pause().stop();
                }
                c.destroy();
                deliverResult(c);
                if (wasTop && !stack.isEmpty() && stopped.remove(stack.get(stack.size() - 1))) {
                    stack.get(stack.size() - 1).restart().resume();
                }
            }
        }
    }

    /** A finished activity's result goes back to the activity that started it for one. */
    private void deliverResult(ActivityController<? extends Activity> c) {
        Activity caller = callers.remove(c);
        Intent intent = intents.remove(c);
        if (caller != null && !caller.isFinishing()) {
            result(caller, intent, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
        }
    }

    private static void result(Activity caller, Intent intent, int code, Intent data) {
        try {
            shadowOf(caller).receiveResult(intent, code, data);
        } catch (NullPointerException notStartedForResult) {
            // started with startActivity: no result goes back
        }
    }

    private void launch(Intent intent) {
        if (intent.getComponent() == null) {
            ResolveInfo own = app.getPackageManager().resolveActivity(intent, 0);
            if (own == null || own.activityInfo == null || !app.getPackageName().equals(own.activityInfo.packageName)) {
                // a browser or another app: the user comes back without an answer
                out.println("(opens " + intent.getAction() + " " + intent.getData() + " outside the app)");
                Activity caller = current();
                if (caller != null) {
                    result(caller, intent, Activity.RESULT_CANCELED, null);
                }
                return;
            }
            intent.setClassName(own.activityInfo.packageName, own.activityInfo.name);
        }
        String name = intent.getComponent().getClassName();
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            out.println("(" + name + " is not in the build: staying on this screen)");
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : stack) {
                c.get().finish();
            }
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !stopped.contains(below)) {
            below.pause();
        }
        ActivityController<? extends Activity> started = Robolectric.buildActivity(cls, intent);
        intents.put(started, intent);
        if (below != null) {
            callers.put(started, below.get());
        }
        stack.add(started.setup());
        if (below != null && stopped.add(below)) {
            below.stop();
        }
    }

    /** The showing dialog of the current activity, or null. */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        Context c = dialog.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c == current() ? dialog : null;
    }

    /**
     * A shown view by its id name ("android:name" names a framework id: a dialog's message, button1) or its
     * text in JSON quotes. Of several shown, the last drawn, or with "#n" the nth (from 1, in drawing order).
     */
    private View view(String idName) {
        int nth = 0;
        if (idName.lastIndexOf('#') > idName.lastIndexOf('"')) {
            nth = Integer.parseInt(idName.substring(idName.lastIndexOf('#') + 1));
            idName = idName.substring(0, idName.lastIndexOf('#'));
        }
        Activity a = current();
        if (!idName.startsWith("\"") && idName.contains("/")) {
            // a view without id or text (a widget the screen adds): the nth shown child of a view
            View parent = view(idName.substring(0, idName.indexOf('/')));
            int n = Integer.parseInt(idName.substring(idName.indexOf('/') + 1));
            for (int i = 0; parent instanceof ViewGroup && i < ((ViewGroup) parent).getChildCount(); i++) {
                View child = ((ViewGroup) parent).getChildAt(i);
                if (child.isShown() && --n == 0) {
                    return child;
                }
            }
            out.println("no child " + idName + " on this screen");
            return null;
        }
        if (idName.startsWith("\"")) {
            String text;
            try {
                text = new org.json.JSONArray("[" + idName + "]").getString(0);
            } catch (org.json.JSONException e) {
                text = idName;
            }
            List<View> all = new ArrayList<>();
            Dialog dialog = dialog();
            shownText(dialog != null ? dialog.getWindow().getDecorView() : a.getWindow().getDecorView(), text, all);
            int index = nth > 0 ? nth - 1 : all.size() - 1;
            if (index < all.size() && index >= 0) {
                return all.get(index);
            }
            out.println("no text " + idName + " on this screen");
            return null;
        }
        int id = idName.startsWith("android:")
                ? app.getResources().getIdentifier(idName.substring(8), "id", "android")
                : app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog dialog = dialog();
        View v = null;
        if (id != 0 && dialog != null) {
            v = dialog.findViewById(id);
            v = v != null && v.isShown() ? v : null;
        }
        if (id != 0 && v == null && a != null) {
            // the user taps what is shown: of several views with the id, the last one drawn
            List<View> all = new ArrayList<>();
            shown(a.getWindow().getDecorView(), id, all);
            int index = nth > 0 ? nth - 1 : all.size() - 1;
            v = index < all.size() && index >= 0 ? all.get(index) : null;
        }
        if (v == null) {
            out.println("no view " + idName + " on this screen");
        }
        return v;
    }

    /** The first text in the view (a styled toast's own layout). */
    private static CharSequence text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            CharSequence text = text(((ViewGroup) v).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** The views with the id that are shown, in drawing order. */
    private static void shown(View v, int id, List<View> found) {
        if (!v.isShown()) {
            return;
        }
        if (v.getId() == id) {
            found.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                shown(group.getChildAt(i), id, found);
            }
        }
    }

    /** The shown text views with the text, in drawing order. */
    private static void shownText(View v, String text, List<View> found) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            shownText(((ViewGroup) v).getChildAt(i), text, found);
        }
    }

    private int busReports;

    /** Prints the current activity, a showing dialog, a new toast, and their visible views. */
    public void print(String step) {
        out.println("== " + step);
        Activity a = current();
        out.println("activity: " + (a == null ? "none" : a.getClass().getName()));
        if (a != null) {
            views(a.getWindow().getDecorView(), "  ", false);
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            out.println("dialog:");
            views(dialog.getWindow().getDecorView(), "  ", true);
        }
        java.util.List<org.robolectric.shadows.ShadowLog.LogItem> bus =
                org.robolectric.shadows.ShadowLog.getLogsForTag("EventBus"); // the bridge's reports
        for (; busReports < bus.size(); busReports++) {
            out.println("bridge: " + bus.get(busReports).msg);
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            CharSequence text = ShadowToast.getTextOfLatestToast();
            out.println("toast: " + (text == null && toast.getView() != null ? text(toast.getView()) : text));
            lastToast = toast;
        }
    }

    /** Prints the visible views with an id name; framework ids (as android:name) in a dialog. */
    private void views(View v, String indent, boolean framework) {
        if (!v.isShown()) {
            return;
        }
        Resources res = app.getResources();
        String name = null;
        if (v.getId() != View.NO_ID) {
            try {
                if (!"android".equals(res.getResourcePackageName(v.getId()))) {
                    name = res.getResourceEntryName(v.getId());
                } else if (framework && v instanceof TextView) {
                    name = "android:" + res.getResourceEntryName(v.getId());
                }
            } catch (Resources.NotFoundException e) {
                name = null;
            }
        }
        if (name != null) {
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            out.println(indent + name + " (" + v.getClass().getSimpleName() + ")" + text);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                views(g.getChildAt(i), name != null ? indent + "  " : indent, framework);
            }
        }
    }

    /** Saves the current activity's window as a PNG. */
    public void shot(String file) throws IOException {
        View decor = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File(file);
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        this.out.println("screen " + bitmap.getWidth() + "x" + bitmap.getHeight() + " saved to " + out.getPath());
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
