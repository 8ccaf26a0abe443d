package com.telvinia.cr.hud;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;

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

    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public <T extends View> T view(int id) {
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
