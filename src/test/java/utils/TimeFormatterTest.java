package utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeFormatterTest {

    @Test
    public void countdownShowsDaysOnlyWhenThereAreAny() {
        assertEquals("00:00:00", TimeFormatter.format(0L));
        assertEquals("01:02:05", TimeFormatter.format(3725L));
        assertEquals("1 день 01:01:01", TimeFormatter.format(90061L));
    }

    @Test
    public void amountTakesTheRussianPluralForm() {
        assertEquals("1 день", TimeFormatter.format(1, TimeFormatter.Unit.DAYS));
        assertEquals("3 дня", TimeFormatter.format(3, TimeFormatter.Unit.DAYS));
        assertEquals("11 часов", TimeFormatter.format(11, TimeFormatter.Unit.HOURS));
        assertEquals("22 минуты", TimeFormatter.format(22, TimeFormatter.Unit.MINUTES));
        assertEquals("21 час", TimeFormatter.format(21, TimeFormatter.Unit.HOURS));
        assertEquals("many", TimeFormatter.formatPlural(14, "one", "few", "many"));
    }
}
