/*
 * Limits text typed into an Android field to three digits followed by three letters from a
 * twelve-letter set, rewriting each Cyrillic look-alike to its Latin pair before checking. Each
 * inserted character is judged by its position in the field, only kept characters are returned,
 * and spans are carried over for styled input.
 */
package com.telvinia.cr.donate;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

final public class KzSignInputFilter implements InputFilter {
    @Override
    public CharSequence filter(final CharSequence source, int start, int end, final Spanned dest, int dstart, int dend) {
        final String allowedLatin = "abekmhopctix";
        final String allowedCyrillic = "авекмнорстих";
        final StringBuilder filtered = new StringBuilder(end - start);

        for (int i = start; i < end; i++) {
            char currentChar = source.charAt(i);
            if (allowedCyrillic.indexOf(currentChar) != -1) {
                // Letters pair by index, so Cyrillic 'в' at index 1 becomes Latin 'b'; both
                // strings must keep equal length and order.
                currentChar = allowedLatin.charAt(allowedCyrillic.indexOf(currentChar));
            }
            // The position is i - start + dstart. A rejected character does not shift the positions
            // checked for the ones after it. Positions past 5 match no case and are dropped.
            switch (i - start + dstart) {
                case 0:
                    if (Character.isDigit(currentChar)) {
                        filtered.append(currentChar);
                    }
                    continue;
                case 1:
                case 2:
                    if (Character.isDigit(currentChar)) {
                        filtered.append(currentChar);
                    }
                    continue;
                case 3:
                case 4:
                case 5:
                    // Only lowercase Latin is tested, so uppercase letters are dropped and
                    // Cyrillic passes only after its rewrite.
                    if (allowedLatin.indexOf(currentChar) != -1) {
                        filtered.append(currentChar);
                    }
            }
        }
        if (source instanceof Spanned) {
            final SpannableString sp = new SpannableString(filtered);
            TextUtils.copySpansFrom((Spanned) source, start, filtered.length(), null, sp, 0);
            return sp;
        }
        return filtered;
    }
}
