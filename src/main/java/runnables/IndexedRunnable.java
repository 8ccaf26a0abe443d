package runnables;

import android.view.View;

import com.telvinia.cr.events.arena.views.mini_games.GrandArenaPlatform;

/**
 * A UI-thread task; the int picks the body. 3: the arena platform's countdown is over: its timer
 * goes off the screen.
 */
public final class IndexedRunnable implements Runnable {
    private final Object target;
    private final int id;

    public IndexedRunnable(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 3:
                ((GrandArenaPlatform) target).timerContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
