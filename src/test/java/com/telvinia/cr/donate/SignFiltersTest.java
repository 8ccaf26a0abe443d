package com.telvinia.cr.donate;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The number plate inputs' rules: which character may stand where, Cyrillic look-alikes as Latin. */
@RunWith(RobolectricTestRunner.class)
public class SignFiltersTest {

    private static String type(InputFilter filter, String text) {
        return filter.filter(text, 0, text.length(), new SpannableStringBuilder(), 0, 0).toString();
    }

    @Test
    public void ruSignIsALetterThreeDigitsAndTwoLetters() {
        assertEquals("a123bc", type(new RuSignFilter(), "а123вс7"));
        assertEquals("a123bc", type(new RuSignInputFilter(), "а123вс7"));
        // a character in the wrong place is dropped, and the ones after it keep their places
        assertEquals("a12b", type(new RuSignFilter(), "а1x23вс"));
    }

    @Test
    public void kzSignIsThreeDigitsAndThreeLetters() {
        assertEquals("123abc", type(new KzSignFilter(), "123авс4"));
        assertEquals("123abc", type(new KzSignInputFilter(), "123авс4"));
        assertEquals("12", type(new KzSignFilter(), "1a2"));
    }

    @Test
    public void bySerialKeepsOnlyLettersInCapitals() {
        assertEquals("AB", type(new SerialFilter(), "а1в"));
    }
}
