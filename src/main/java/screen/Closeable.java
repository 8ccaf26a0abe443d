package screen;

/**
 * Something on the HUD that can be closed from outside: by the engine ({@code ns_close}), by
 * another screen, or by the registry's close-all. Unlike java.io.Closeable it throws nothing.
 */
public interface Closeable {
    void close();
}
