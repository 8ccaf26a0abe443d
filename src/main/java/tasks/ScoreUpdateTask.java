package tasks;

import com.telvinia.cr.events.yandex.GrandYandexMiniGame;

/**
 * A score shown on the UI thread; the int picks the screen. 1: the Yandex mini game shows the
 * score.
 */
public final class ScoreUpdateTask implements Runnable {
    private final int score;
    private final int id;
    private final Object screen;

    public ScoreUpdateTask(int score, int id, Object screen) {
        this.score = score;
        this.id = id;
        this.screen = screen;
    }

    @Override
    public void run() {
        switch (id) {
            case 1:
                ((GrandYandexMiniGame) screen).showScore(score);
                break;
            default:
                break;
        }
    }
}
