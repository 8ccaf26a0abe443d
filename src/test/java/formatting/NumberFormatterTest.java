package formatting;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumberFormatterTest {

    @Test
    public void groupsThousandsWithASpace() {
        assertEquals("0", NumberFormatter.format(0));
        assertEquals("999", NumberFormatter.format(999));
        assertEquals("2 500", NumberFormatter.format(2500));
        assertEquals("1 234 567", NumberFormatter.format(1234567));
        assertEquals("-1 000", NumberFormatter.format(-1000));
        assertEquals("-2 147 483 648", NumberFormatter.format(Integer.MIN_VALUE));
    }

    @Test
    public void dotGroupingAndClock() {
        assertEquals("1.000.000", NumberFormatter.toDotFormat(1000000));
        // 3725 s is 1 h (3600) plus 2 min (120) plus 5 s, which gives 01:02:05.
        assertEquals("01:02:05", NumberFormatter.formatTimeHHMMSS(3725));
    }
}
