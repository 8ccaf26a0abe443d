/*
 * Limits a field to one letter, three digits, then two letters, all letters drawn from twelve
 * lowercase Latin characters, with Cyrillic look-alikes converted first. The inserted range is
 * rebuilt from kept characters, and spans are copied when the input is styled.
 */
package com.telvinia.cr.donate;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

final public class RuSignInputFilter implements InputFilter {
    @Override
    public CharSequence filter(final CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String allowedLatin = "abekmhopctxy";
        String allowedCyrillic = "авекмнорстху";
        StringBuilder filtered = new StringBuilder(end - start);

        for (int i = start; i < end; i++) {
            char currentChar = source.charAt(i);
            if (allowedCyrillic.indexOf(currentChar) != -1) {
                currentChar = allowedLatin.charAt(allowedCyrillic.indexOf(currentChar));
            }
            // i - start + dstart is used as the character's position in the field.
            int pos = i - start + dstart;
            // Example: typing "а123вс" into an empty field yields "a123bc"; a digit at position 0
            // or any character from position 6 on is dropped.
            if ((pos == 0 || pos == 4 || pos == 5) && allowedLatin.indexOf(currentChar) != -1) {
                filtered.append(currentChar);
            } else if ((pos == 1 || pos == 2 || pos == 3) && Character.isDigit(currentChar)) {
                filtered.append(currentChar);
            }
        }
        if (source instanceof Spanned) {
            SpannableString sp = new SpannableString(filtered);
            TextUtils.copySpansFrom((Spanned) source, start, filtered.length(), null, sp, 0);
            return sp;
        }
        return filtered;
    }
}
