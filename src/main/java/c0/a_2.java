package c0;

/** A helper of the project, named by the decompiler: a(to, from, t, start) = (to - from) * t + start, a point t of the way. */
public final class a_2 {
    private a_2() {
    }

    public static float a(float to, float from, float t, float start) {
        return (to - from) * t + start;
    }
}
