package utils;

import android.icu.text.PluralRules;

import com.telvinia.launcher.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import strings.StringResources;

/**
 * Time text for timers and durations: countdowns in seconds ("01:02:05", with days in front once a
 * day or more is left), an amount of one unit with its plural word in the app's language ("3 days"),
 * and the current date in a pattern.
 */
public final class TimeFormatter {

    /** The units an amount can be given in; the words (string resources) are the one / few / many plural forms. */
    public enum Unit {
        DAYS(R.string.time_day_0, R.string.time_day_1, R.string.time_day_2),
        HOURS(R.string.time_hour_0, R.string.time_hour_1, R.string.time_hour_2),
        MINUTES(R.string.time_minute_0, R.string.time_minute_1, R.string.time_minute_2),
        SECONDS(R.string.time_second_0, R.string.time_second_1, R.string.time_second_2);

        final int one;
        final int few;
        final int many;

        Unit(int one, int few, int many) {
            this.one = one;
            this.few = few;
            this.many = many;
        }
    }

    private TimeFormatter() {
    }

    /** A countdown: 3725 gives "01:02:05", 90061 gives "1 day 01:01:01". */
    public static String format(long totalSeconds) {
        return format(totalSeconds / 86400L, totalSeconds % 86400L / 3600L, totalSeconds % 3600L / 60L, totalSeconds % 60L);
    }

    /** Days, hours, minutes and seconds already split; the days part is left out when it is 0. */
    public static String format(long days, long hours, long minutes, long seconds) {
        String clock = String.format(Locale.ROOT, "%02d:%02d:%02d", hours, minutes, seconds);
        return days > 0 ? format(days, Unit.DAYS) + " " + clock : clock;
    }

    /** An amount with its unit word, e.g. (3, DAYS) gives "3 days" and (1, HOURS) gives "1 hour". */
    public static String format(long amount, Unit unit) {
        return formatPlural(amount, StringResources.getString(unit.one), StringResources.getString(unit.few), StringResources.getString(unit.many));
    }

    /**
     * n with the plural form its language's rule picks: in Russian "one" for 1, 21, 31 ... (not 11),
     * "few" for 2-4, 22-24 ... (not 12-14), "many" for the rest; in English "one" for 1, "many" for the rest.
     */
    public static String formatPlural(long n, String one, String few, String many) {
        String form = PluralRules.forLocale(Locale.getDefault()).select(n);
        return n + " " + (form.equals("one") ? one : form.equals("few") ? few : many);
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
