package formatting;

/**
 * Number text for labels: prices, balances, scores. Thousands are grouped with a space, so 1234567
 * reads "1 234 567" (the parser in GrandTrade strips everything but digits to read it back).
 */
public final class NumberFormatter {

    private NumberFormatter() {
    }

    /** The grouped form, e.g. 2500 gives "2 500" and -1234 gives "-1 234". */
    public static String format(int value) {
        return format((long) value);
    }

    public static String format(long value) {
        return group(value, ' ');
    }

    /** Grouping with dots instead, e.g. 1000000 gives "1.000.000". */
    public static String toDotFormat(int value) {
        return group(value, '.');
    }

    /** A countdown in seconds as hours, minutes and seconds, e.g. 3725 gives "01:02:05". */
    public static String formatTimeHHMMSS(int seconds) {
        return String.format(java.util.Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    private static String group(long value, char separator) {
        String digits = Long.toString(Math.abs(value));
        StringBuilder out = new StringBuilder(digits.length() + digits.length() / 3 + 1);
        if (value < 0) {
            out.append('-');
        }
        int head = digits.length() % 3;
        if (head == 0) {
            head = 3;
        }
        out.append(digits, 0, head);
        for (int i = head; i < digits.length(); i += 3) {
            out.append(separator).append(digits, i, i + 3);
        }
        return out.toString();
    }

    // spellings the sources call
    public static String formatNumber(int value) { return format(value); }
    public static String formatNumber(long value) { return format(value); }
    public static String formatScore(int value) { return format(value); }
    public static String formatScore(long value) { return format(value); }
    public static String formatCoins(int value) { return format(value); }
    public static String formatPrice(int value) { return format(value); }
}
