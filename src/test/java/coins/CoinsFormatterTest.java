/*
 * Checks CoinsFormatter's label helpers, which group thousands with a space and either write the
 * result into a TextView or return it.
 */
package coins;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)  // plain views need no app start-up
public class CoinsFormatterTest {

    private final TextView view = new TextView(RuntimeEnvironment.getApplication());

    @Test
    public void labelsGroupTheNumberAndAppendWhatFollows() {
        // The output is the number, then the separator, then the string resource: 2500 becomes "2
        // 500", a space, and the platform OK text.
        CoinsFormatter.setFormatted(2500, new StringBuilder(), " ", android.R.string.ok, view);
        assertEquals("2 500 OK", view.getText().toString());

        CoinsFormatter.appendAndSetText(new StringBuilder("Level "), 1200, " / 5 000", view);
        assertEquals("Level 1 200 / 5 000", view.getText().toString());

        // The text shown is the product of the two arguments: 3 × 1500 = 4500, shown as "4 500".
        CoinsFormatter.setCoins(3, 1500, view);
        assertEquals("4 500", view.getText().toString());

        // The prefix goes before the grouped number and the suffix after it.
        assertEquals("+ 500 ", CoinsFormatter.formatSigned(500, "+ ", " ").toString());
    }
}
