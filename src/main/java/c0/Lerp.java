package c0;

/** A helper of the project: point(to, from, t, start) = (to - from) * t + start, a point t of the way. */
public final class Lerp {
    private Lerp() {
    }

    public static float point(float to, float from, float t, float start) {
        return (to - from) * t + start;
    }
}
