package androidx.lifecycle;

import com.telvinia.cr.hud.GrandCapture;

import java.util.Locale;

/**
 * A runnable posted to the UI thread, named like a library class by the decompiler; the int says
 * which one. 8: the capture countdown tick, showing the seconds left on the owner GrandCapture as
 * minutes:seconds.
 */
public final class z_2 implements Runnable {

    public final Object owner;
    public final int kind;

    public z_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8: {
                GrandCapture capture = (GrandCapture) owner;
                int secs = Math.max(capture.secsToEnd, 0);
                if (capture.timeView != null) {
                    capture.timeView.setText(String.format(Locale.ROOT, "%02d:%02d", secs / 60, secs % 60));
                }
                break;
            }
            default:
                break;
        }
    }
}
