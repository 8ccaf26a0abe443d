/*
 * Checks that TextFormat.format turns six-hex-digit brace marks into colour spans that run up to
 * the next mark, and drops the marks. It also turns a written backslash-n into a newline and
 * leaves other braces as text.
 */
package b90;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextFormatTest {

    @Test
    public void colourMarksColourTheTextAfterThemAndAreNotShown() {
        // In the Java literal, \\n is a backslash followed by n, not a line break.
        Spanned text = (Spanned) TextFormat.format("Go to {FF0000}the bank{FFFFFF} now\\nthen home");

        assertEquals("Go to the bank now\nthen home", text.toString());
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        // Colours come back opaque: the mark FF0000 becomes 0xFFFF0000.
        assertEquals(0xFFFF0000, spans[0].getForegroundColor());
        assertEquals("the bank", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        assertEquals(0xFFFFFFFF, spans[1].getForegroundColor());
    }

    @Test
    public void bracesThatAreNoColourStayAsTheyAre() {
        // A word, five digits or non-hex letters inside braces make no mark.
        assertEquals("{not} {12345} {GGGGGG}x", TextFormat.format("{not} {12345} {GGGGGG}x").toString());
    }
}
