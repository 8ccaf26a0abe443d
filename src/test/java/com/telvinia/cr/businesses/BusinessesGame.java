package com.telvinia.cr.businesses;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.launcher.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import engine.Engine;

/**
 * The game screen for the businesses' tests: started as the launcher starts it (its bridge classes created),
 * the engine's calls delivered as the engine does, taps as the user makes them, and the calls the
 * program makes into the engine ("rpc name args...") collected from the engine stand-in's output.
 */
public final class BusinessesGame implements AutoCloseable {
    public final NvEventQueueActivity activity;
    private final org.robolectric.android.controller.ActivityController<NvEventQueueActivity> controller;
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    public BusinessesGame() {
        System.setOut(new PrintStream(printed, true));
        controller = Robolectric.buildActivity(NvEventQueueActivity.class).setup();
        activity = controller.get();
        idle(0);
        rpcs();
    }

    public void engine(String name, String... args) {
        Engine.deliver(name, args);
        idle(0);
    }

    /** A tap on the shown view of that id; a second later, so no click cooldown drops the next one. */
    public void tap(int id) {
        View view = view(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id) + " shown");
        }
        view.performClick();
        idle(1100);
    }

    /** A tap on the row at that position of the shown list of that id. */
    public void tapRow(int listId, int position) {
        RecyclerView list = (RecyclerView) view(listId);
        list.getChildAt(position).performClick();
        idle(1100);
    }

    /** The number of rows the shown list of that id has laid out. */
    public int rows(int listId) {
        RecyclerView list = (RecyclerView) view(listId);
        return list.getChildCount();
    }

    public void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The topmost shown view of that id on the game screen (the HUD first), or null. */
    public View view(int id) {
        ViewGroup hud = activity.findViewById(R.id.hud_content);
        for (int i = hud.getChildCount() - 1; i >= 0; i--) {
            View found = hud.getChildAt(i).findViewById(id);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        View found = activity.findViewById(id);
        return found != null && found.isShown() ? found : null;
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    public String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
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

    /** Lets the main looper run until a call into the engine starting with the prefix is made (timer threads make some). */
    public void waitForRpc(String prefix) throws InterruptedException {
        testing.Wait.until(() -> printed.toString(StandardCharsets.UTF_8).contains(prefix));
    }

    public List<String> list(String... lines) {
        return Arrays.asList(lines);
    }

    /** The game screen ends (its screens close, their timers stop). */
    @Override
    public void close() {
        controller.pause().stop().destroy();
        idle(0);
        System.setOut(out);
    }
}
