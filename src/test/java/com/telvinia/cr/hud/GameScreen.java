package com.telvinia.cr.hud;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.launcher.R;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import engine.Engine;

/**
 * The game screen for the HUD tests: started as the launcher starts it, with its bridge classes;
 * engine calls go in through the engine stand-in, and the calls the program makes into the engine
 * ("rpc name args...", printed by the stand-in) are collected.
 */
public final class GameScreen implements AutoCloseable {

    public final NvEventQueueActivity activity;
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    public GameScreen() {
        System.setOut(new PrintStream(printed, true));
        activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
    }

    /** An engine call, as the engine makes it (string arguments). */
    public void engine(String name, String... args) {
        Engine.deliver(name, args);
        idle();
    }

    /** Lets the time pass (click cooldowns, delayed closes, animations). */
    public void pass(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The view with the id on the topmost screen of the HUD container that has one and is not GONE
     * (screens that only hide themselves stay in the container), else anywhere on the game screen.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T view(int id) {
        ViewGroup hud = activity.findViewById(R.id.hud_content);
        for (int i = hud.getChildCount() - 1; i >= 0; i--) {
            View screen = hud.getChildAt(i);
            View found = screen.getVisibility() == View.GONE ? null : screen.findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return activity.findViewById(id);
    }

    public void tap(int id) {
        view(id).performClick();
        idle();
    }

    /** The calls into the engine so far whose name starts with the prefix, e.g. "rpc drag_". */
    public List<String> rpcs(String prefix) {
        List<String> lines = new ArrayList<>();
        for (String line : printed.toString().split("\n")) {
            if (line.startsWith(prefix)) {
                lines.add(line.trim());
            }
        }
        return lines;
    }

    @Override
    public void close() {
        System.setOut(out);
    }
}
