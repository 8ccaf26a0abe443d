package aa0;

import com.telvinia.cr.events.hot_stuff.fragments.HotStuffRatingsFragment;

/** Runnables posted by the screens, by case: 5, the Hot Stuff rating shows its prize tooltip once laid out. */
public final class HotStuffRatingTask implements Runnable {
    private final Object target;
    private final int which;

    public HotStuffRatingTask(Object target, int which) {
        this.target = target;
        this.which = which;
    }

    @Override
    public void run() {
        switch (which) {
            case 5:
                HotStuffRatingsFragment.e((HotStuffRatingsFragment) target);
                break;
        }
    }
}
