package listeners;

/**
 * A listener that carries the screen it reports to ({@code target}); the Yandex mini game's board
 * reads its game from the score listener it is given.
 */
public abstract class GameCallback {
    public final Object target;

    protected GameCallback(Object target) {
        this.target = target;
    }
}
