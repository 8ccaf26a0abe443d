package runnables;

import com.telvinia.cr.events.arena.views.mini_games.GrandArenaPlatform;

/**
 * A UI-thread task with a text; the int picks the body. 3: the arena platform's countdown shows
 * the time left.
 */
public final class IndexedTextRunnable implements Runnable {
    private final int id;
    private final Object target;
    private final String text;

    public IndexedTextRunnable(int id, Object target, String text) {
        this.id = id;
        this.target = target;
        this.text = text;
    }

    @Override
    public void run() {
        switch (id) {
            case 3:
                ((GrandArenaPlatform) target).platformTimerView.setText(text);
                break;
            default:
                break;
        }
    }
}
