package com.telvinia.cr;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.launcher.R;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import engine.Engine;

/**
 * The game screen as the HUD screen tests start it (the bridge classes created as at start), with
 * what the program sends the engine (the "rpc ..." lines) captured.
 */
public final class HudScreen implements AutoCloseable {
    public final NvEventQueueActivity activity;
    private final PrintStream out = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    public HudScreen() {
        System.setOut(new PrintStream(printed, true));
        activity = Robolectric.buildActivity(NvEventQueueActivity.class).setup().get();
        idle();
    }

    /** An engine call, delivered as the engine does. */
    public void engine(String name, String... args) {
        Engine.deliver(name, args);
        idle();
    }

    /** Lays the screen out now, as the next frame would (constraint groups apply their visibility then). */
    public void layout() {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 720);
    }

    public void tap(int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    /** A finger's tap at the centre of the view of that id, through the window: what is on top there takes it. */
    public void touch(int id) {
        layout();
        View view = view(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            long now = android.os.SystemClock.uptimeMillis();
            android.view.MotionEvent e = android.view.MotionEvent.obtain(now, now, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    public <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    public String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a view of that id is on the HUD and shown. */
    public boolean shown(int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /** The HUD container the screens go on. */
    public View hud() {
        return activity.findViewById(R.id.hud_content);
    }

    public String rpc() {
        return printed.toString();
    }

    public void clearRpc() {
        printed.reset();
    }

    /** Lets the given time pass on the main looper (fades, delayed tasks). */
    public static void pass(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public void close() {
        System.setOut(out);
    }
}
