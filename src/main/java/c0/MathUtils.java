package c0;

/** Small numeric helpers for animations. */
public final class MathUtils {

    private MathUtils() {
    }

    /**
     * (to - from) * fraction + base: with base = from this is the point the fraction of the way from
     * "from" to "to", as the roulettes use it for their scroll position.
     */
    public static float interpolate(float to, float from, float fraction, float base) {
        return (to - from) * fraction + base;
    }
    public static float lerp(float to, float from, float fraction, float base) { return interpolate(to, from, fraction, base); }
}
