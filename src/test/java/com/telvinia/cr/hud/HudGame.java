package com.telvinia.cr.hud;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.launcher.R;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;

import engine.Engine;

/**
 * The game screen for the craft, inventory, documents and insurance tests: started as the launcher starts it, with the engine's calls
 * delivered as the engine does, taps as the user makes them, and the calls the program makes into
 * the engine ("rpc name args...") collected from the engine stand-in's output.
 */
public final class HudGame implements AutoCloseable {
    public final NvEventQueueActivity activity;
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    public HudGame() {
        System.setOut(new PrintStream(printed, true));
        activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        idle(0);
        // what the game screen tells the engine as it starts (settings) is not the screens' doing
        rpcs();
    }

    /** An engine call, as the engine makes it. */
    public void engine(String name, String... args) {
        Engine.deliver(name, args);
        idle(0);
    }

    /** A tap on the view of that id on the HUD; a second later, so no click cooldown drops it. */
    public void tap(int id) {
        View view = view(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id) + " on the HUD");
        }
        view.performClick();
        idle(1100);
    }

    /** Lets time pass on the main looper. */
    public void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The topmost shown view of that id on the HUD, or null. */
    public View view(int id) {
        ViewGroup hud = activity.findViewById(R.id.hud_content);
        for (int i = hud.getChildCount() - 1; i >= 0; i--) {
            View found = hud.getChildAt(i).findViewById(id);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }

    /** A tap on the screen (the HUD's child) that shows the view of that id, away from its buttons. */
    public void tapScreenOf(int id) {
        ViewGroup hud = activity.findViewById(R.id.hud_content);
        for (int i = hud.getChildCount() - 1; i >= 0; i--) {
            View found = hud.getChildAt(i).findViewById(id);
            if (found != null && found.isShown()) {
                hud.getChildAt(i).performClick();
                idle(1100);
                return;
            }
        }
        throw new AssertionError("no screen with " + activity.getResources().getResourceEntryName(id) + " on the HUD");
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The calls made into the engine so far ("rpc name args..."), and forgets them. */
    public List<String> rpcs() {
        List<String> lines = new ArrayList<>();
        for (String line : printed.toString(StandardCharsets.UTF_8).split("\n")) {
            if (line.startsWith("rpc ")) {
                lines.add(line.trim());
            }
        }
        printed.reset();
        return lines;
    }

    public List<String> list(String... lines) {
        return Arrays.asList(lines);
    }

    @Override
    public void close() {
        System.setOut(out);
    }
}
