package com.telvinia.cr.hud.tablet;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.launcher.R;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import engine.Engine;

/**
 * The game screen for the tablet tests: started as the launcher starts it (its bridge classes, the
 * tablet among them, made and registered), the engine's calls delivered as the engine makes them,
 * taps as the user makes them, and the calls the program makes into the engine collected from the
 * engine stand-in's output.
 */
final class TabletGame implements AutoCloseable {
    final NvEventQueueActivity activity;
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    TabletGame() {
        System.setOut(new PrintStream(printed, true));
        activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        idle(0);
        rpcs();
    }

    void engine(String name, String... args) {
        Engine.deliver(name, args);
        idle(0);
    }

    /** A tap on the shown view of that id; a second later, so no click cooldown drops the next. */
    void tap(int id) {
        View view = view(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id) + " on the HUD");
        }
        view.performClick();
        idle(2100);
    }

    /** A tap on row i of the shown list of that id. */
    void tapRow(int listId, int i) {
        RecyclerView list = (RecyclerView) view(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 720);
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        idle(2100);
    }

    void type(int id, String text) {
        ((TextView) view(id)).setText(text);
        idle(0);
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The topmost shown view of that id on the HUD, or null. */
    View view(int id) {
        ViewGroup hud = activity.findViewById(R.id.hud_content);
        for (int i = hud.getChildCount() - 1; i >= 0; i--) {
            View found = hud.getChildAt(i).findViewById(id);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        return null;
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The texts of the views of that id in the rows of the shown list, in order. */
    List<String> column(int listId, int id) {
        RecyclerView list = (RecyclerView) view(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1280, 720);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            texts.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The calls made into the engine so far ("rpc name args..."), and forgets them. */
    List<String> rpcs() {
        List<String> lines = new ArrayList<>();
        for (String line : printed.toString(StandardCharsets.UTF_8).split("\n")) {
            if (line.startsWith("rpc ")) {
                lines.add(line.trim());
            }
        }
        printed.reset();
        return lines;
    }

    static List<String> list(String... lines) {
        return Arrays.asList(lines);
    }

    @Override
    public void close() {
        System.setOut(out);
    }
}
