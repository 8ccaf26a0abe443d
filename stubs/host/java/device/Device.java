/*
 * Stand-in for the device and its user (under Robolectric): starts the app as a launcher would
 * (the game server's stand-in, the manifest's providers, the Application, the MAIN/LAUNCHER
 * activity), follows every activity the app starts, and plays script steps, one a line:
 *   tap <view id name>          type <view id name> <text>      back        wait <ms>
 *   engine <ns_method> [args]   open <activity class>           shot <file.png>
 * After each step it prints the topmost resumed activity and its visible views by id name with
 * their text (and a new toast). Lines starting with # are comments.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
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
        Application app = RuntimeEnvironment.getApplication();
        String apiUrl = app.getString(app.getResources().getIdentifier("api_url", "string", app.getPackageName()));
        GameServer server = new GameServer(new File("stubs/server"));
        try {
            server.start(anyPort ? 0 : URI.create(apiUrl).getPort());
        } catch (BindException e) {
            // a server that failed to start cannot start again: a new one takes a free port
            server = new GameServer(new File("stubs/server")).start(0);
        }
        // the device draws a frame as its clock runs (a screen with an endless animation, such as a
        // roulette's idle drift, else never settles: each frame would push the clock on and ask for
        // the next), and it plays any sound (a second of it)
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        if (!server.url().equals(apiUrl)) {
            Class.forName("state.AppState").getField("apiUrl").set(null, server.url());
        }
        Device device = new Device(out, server);
        PackageManager pm = app.getPackageManager();
        ProviderInfo[] providers = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        if (providers != null) {
            for (ProviderInfo p : providers) {
                Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class), p.authority);
            }
        }
        device.launch(pm.getLaunchIntentForPackage(app.getPackageName()));
        device.settle(0);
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
                View v = view(w[1]);
                if (v != null) {
                    v.performClick();
                }
                break;
            case "type":
                View t = view(w[1]);
                if (t instanceof TextView) {
                    ((TextView) t).setText(w.length > 2 ? w[2] : "");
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
                open(w[1]);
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

    private void open(String name) {
        for (String pkg : PACKAGES) {
            try {
                Class.forName(pkg + name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            Activity from = current();
            Intent intent = new Intent().setClassName(app, pkg + name);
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
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            follow();
            if (ms > 0) {
                Thread.sleep(20);
            }
        } while (System.currentTimeMillis() < end);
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
                if (wasTop && !stack.isEmpty() && stopped.remove(stack.get(stack.size() - 1))) {
                    stack.get(stack.size() - 1).restart().resume();
                }
            }
        }
    }

    private void launch(Intent intent) {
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
        stack.add(Robolectric.buildActivity(cls, intent).setup());
        if (below != null && stopped.add(below)) {
            below.stop();
        }
    }

    private View view(String idName) {
        Activity a = current();
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = null;
        if (id != 0 && dialog != null && dialog.isShowing()) {
            v = dialog.findViewById(id);
        }
        if (id != 0 && v == null && a != null) {
            v = a.findViewById(id);
        }
        if (v == null) {
            out.println("no view " + idName + " on this screen");
        }
        return v;
    }

    private int busReports;

    /** Prints the current activity, a showing dialog, a new toast, and their visible views. */
    public void print(String step) {
        out.println("== " + step);
        Activity a = current();
        out.println("activity: " + (a == null ? "none" : a.getClass().getName()));
        if (a != null) {
            views(a.getWindow().getDecorView(), "  ");
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.println("dialog:");
            views(dialog.getWindow().getDecorView(), "  ");
        }
        java.util.List<org.robolectric.shadows.ShadowLog.LogItem> bus =
                org.robolectric.shadows.ShadowLog.getLogsForTag("EventBus"); // the bridge's reports
        for (; busReports < bus.size(); busReports++) {
            out.println("bridge: " + bus.get(busReports).msg);
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            out.println("toast: " + ShadowToast.getTextOfLatestToast());
            lastToast = toast;
        }
    }

    private void views(View v, String indent) {
        if (!v.isShown()) {
            return;
        }
        Resources res = app.getResources();
        String name = null;
        if (v.getId() != View.NO_ID) {
            try {
                if (!"android".equals(res.getResourcePackageName(v.getId()))) {
                    name = res.getResourceEntryName(v.getId());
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
                views(g.getChildAt(i), name != null ? indent + "  " : indent);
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
