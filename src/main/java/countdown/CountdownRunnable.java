package countdown;

import android.view.View;

import com.telvinia.cr.quests.main_quests.GrandMainQuests;
import com.telvinia.launcher.R;

import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import strings.StringResources;

/**
 * One tick of a seconds countdown, run on the UI thread; the int picks the countdown. 7: the main
 * quests' video preview: while seconds remain the skip text shows them; at zero the timer stops,
 * the text goes and the close button of the video appears.
 */
public final class CountdownRunnable implements Runnable {
    private final int id;
    private final TimerTask task;
    private final AtomicInteger seconds;

    public CountdownRunnable(int id, TimerTask task, AtomicInteger seconds) {
        this.id = id;
        this.task = task;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        switch (id) {
            case 7: {
                GrandMainQuests screen = GrandMainQuests.getInstance();
                int left = seconds.get();
                if (left > 0) {
                    screen.skipVideoText.setText(StringResources.format(R.string.mq_skip_timer, left));
                } else {
                    task.cancel();
                    screen.skipVideoText.setVisibility(View.GONE);
                    screen.closeVideoBtn.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
