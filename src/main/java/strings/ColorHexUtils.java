package strings;

/** Joins parts of a colour's hex text, e.g. the alpha "80" and the colour "FF0000" into "80FF0000". */
public final class ColorHexUtils {
    private ColorHexUtils() {
    }

    public static String joinHex(String first, String second) {
        return first + second;
    }
}
