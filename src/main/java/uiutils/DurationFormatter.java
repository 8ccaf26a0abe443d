package uiutils;

import java.util.Locale;

/** A race time in milliseconds as minutes, seconds and milliseconds, e.g. 32500 gives "00:32.500". */
public final class DurationFormatter {
    private DurationFormatter() {
    }

    public static String format(int millis) {
        return String.format(Locale.ROOT, "%02d:%02d.%03d", millis / 60000, millis % 60000 / 1000, millis % 1000);
    }
}
