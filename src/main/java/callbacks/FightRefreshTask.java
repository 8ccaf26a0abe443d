package callbacks;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.nvidia.devtech.NvUtil;
import com.telvinia.cr.events.bw.fragments.GrandBWFight;

import java.util.Map;
import java.util.TimerTask;
import java.util.WeakHashMap;

import utils.TimeFormatter;

/**
 * One minute of a fight countdown, posted to the UI thread by its TimerTask (which runs once at
 * once, then every minute); the int picks the screen. 0: the BW fight tab shows the time left to
 * the fight, the minutes it was given less the minutes since its countdown started.
 */
public final class FightRefreshTask implements Runnable {
    private static final Map<TimerTask, Long> started = new WeakHashMap<>();

    private final int minutes;
    private final int id;
    private final TimerTask source;

    public FightRefreshTask(int minutes, int id, TimerTask source) {
        this.minutes = minutes;
        this.id = id;
        this.source = source;
        synchronized (started) {
            if (!started.containsKey(source)) {
                started.put(source, source.scheduledExecutionTime());
            }
        }
    }

    @Override
    public void run() {
        switch (id) {
            case 0: {
                long start;
                synchronized (started) {
                    start = started.get(source);
                }
                long left = Math.max(0, minutes - (source.scheduledExecutionTime() - start) / 60000L);
                for (Fragment fragment : ((FragmentActivity) NvUtil.getInstance().getActivity()).getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof GrandBWFight && ((GrandBWFight) fragment).timerView != null) {
                        ((GrandBWFight) fragment).timerView.setText(TimeFormatter.format(left * 60));
                    }
                }
                break;
            }
        }
    }
}
