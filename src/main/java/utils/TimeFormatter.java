package utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time text for timers and durations: countdowns in seconds ("01:02:05", with days in front once a
 * day or more is left), an amount of one unit with its Russian plural word ("3 дня"), and the
 * current date in a pattern.
 */
public final class TimeFormatter {

    /** The units an amount can be given in; the words are the one / few / many plural forms. */
    public enum Unit {
        DAYS("день", "дня", "дней"),
        HOURS("час", "часа", "часов"),
        MINUTES("минута", "минуты", "минут"),
        SECONDS("секунда", "секунды", "секунд");

        final String one;
        final String few;
        final String many;

        Unit(String one, String few, String many) {
            this.one = one;
            this.few = few;
            this.many = many;
        }
    }

    private TimeFormatter() {
    }

    /** A countdown: 3725 gives "01:02:05", 90061 gives "1 день 01:01:01". */
    public static String format(long totalSeconds) {
        return format(totalSeconds / 86400L, totalSeconds % 86400L / 3600L, totalSeconds % 3600L / 60L, totalSeconds % 60L);
    }

    /** Days, hours, minutes and seconds already split; the days part is left out when it is 0. */
    public static String format(long days, long hours, long minutes, long seconds) {
        String clock = String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes, seconds);
        return days > 0 ? format(days, Unit.DAYS) + " " + clock : clock;
    }

    /** An amount with its unit word, e.g. (3, DAYS) gives "3 дня" and (5, HOURS) gives "5 часов". */
    public static String format(long amount, Unit unit) {
        return amount + " " + formatPlural(amount, unit.one, unit.few, unit.many);
    }

    /**
     * Picks the Russian plural form for n: "one" for 1, 21, 31 ... (not 11), "few" for 2-4, 22-24 ...
     * (not 12-14), "many" for the rest.
     */
    public static String formatPlural(long n, String one, String few, String many) {
        long abs = Math.abs(n);
        long lastTwo = abs % 100;
        long last = abs % 10;
        if (last == 1 && lastTwo != 11) {
            return one;
        }
        if (last >= 2 && last <= 4 && (lastTwo < 12 || lastTwo > 14)) {
            return few;
        }
        return many;
    }

    /** The current date and time in a SimpleDateFormat pattern, e.g. "dd.MM HH:mm". */
    public static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    // spellings the sources call
    public static String formatInUnit(long amount, Unit unit) { return format(amount, unit); }
    public static String formatSeconds(long totalSeconds) { return format(totalSeconds); }
    public static String format(String pattern) { return now(pattern); }
    public static String formatCountdown(long totalSeconds) { return format(totalSeconds); }
}
