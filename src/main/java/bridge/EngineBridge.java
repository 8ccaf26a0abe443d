package bridge;

/**
 * Holds the engine provider that the Application hands over at start-up.
 */
public final class EngineBridge {
    public static Object provider;

    private EngineBridge() {
    }
}
