package callbacks;

/** Gets a number the player picked (a map, a gun, a sum). */
public interface IntCallback {
    void accept(int value);
}
