/*
 * Checks TimeFormatter. format(seconds) gives HH:MM:SS, with a day prefix only for a day or more,
 * and format(amount, unit) picks the singular or plural English word. formatPlural picks one of
 * three forms by the default locale's plural rules.
 */
package utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TimeFormatterTest {

    @Test
    public void countdownShowsDaysOnlyWhenThereAreAny() {
        assertEquals("00:00:00", TimeFormatter.format(0L));
        assertEquals("01:02:05", TimeFormatter.format(3725L));
        // 90061 s is 86400 (1 day) plus 3600 plus 60 plus 1, which gives "1 day 01:01:01".
        assertEquals("1 day 01:01:01", TimeFormatter.format(90061L));
    }

    @Test
    public void amountTakesThePluralFormOfTheLanguage() {
        assertEquals("1 day", TimeFormatter.format(1, TimeFormatter.Unit.DAYS));
        assertEquals("3 days", TimeFormatter.format(3, TimeFormatter.Unit.DAYS));
        assertEquals("21 hours", TimeFormatter.format(21, TimeFormatter.Unit.HOURS));
        assertEquals("1 minute", TimeFormatter.format(1, TimeFormatter.Unit.MINUTES));
        Locale english = Locale.getDefault();
        // Under Russian plural rules, 21 takes "one", 22 takes "few", and 14 takes "many", because
        // 11 to 14 count as many.
        Locale.setDefault(new Locale("ru"));
        try {
            assertEquals("21 one", TimeFormatter.formatPlural(21, "one", "few", "many"));
            assertEquals("22 few", TimeFormatter.formatPlural(22, "one", "few", "many"));
            assertEquals("14 many", TimeFormatter.formatPlural(14, "one", "few", "many"));
        } finally {
            // Restoring the default locale in finally keeps it for the other tests in the same
            // JVM, even when an assert fails.
            Locale.setDefault(english);
        }
    }
}
