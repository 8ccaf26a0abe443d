/*
 * Restricts text typed into a field to a six-character pattern. The first three positions accept
 * only digits, and the next three accept only the twelve listed Latin letters. Anything at
 * position six or later is dropped. Listed Cyrillic look-alikes are mapped to Latin before the
 * checks, and spans from a spanned source are copied onto the result.
 */
package com.telvinia.cr.donate;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

public final class KzSignFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
        StringBuilder filtered = new StringBuilder(end - start);
        String INPUT_LETTERS = "авекмнорстих";
        String INPUT_EN_LETTERS = "abekmhopctix";

        int cursorPosition;
        for (int i = start; i < end; ++i) {
            char symbol = src.charAt(i);

            // Cyrillic letters are replaced by their Latin look-alikes
            if (INPUT_LETTERS.indexOf(symbol) != -1) {
                symbol = INPUT_EN_LETTERS.charAt(INPUT_LETTERS.indexOf(symbol));
            }

            // This is the position the character would take in the field, assuming inserted
            // characters land one after another from dstart. For example, pasting "12" at dstart 2
            // gives positions 2 and 3, so the "1" is kept and the "2" is dropped.
            cursorPosition = dstart + i - start;
            if (cursorPosition == 0 || cursorPosition == 1 || cursorPosition == 2) {
                if (Character.isDigit(symbol)) {
                    filtered.append(symbol);
                }
            } else if (cursorPosition == 3 || cursorPosition == 4 || cursorPosition == 5) {
                if (INPUT_EN_LETTERS.indexOf(symbol) != -1) {
                    filtered.append(symbol);
                }
            }
        }

        if (src instanceof Spanned) {
            SpannableString spannableString = new SpannableString(filtered);
            TextUtils.copySpansFrom(
                    (Spanned) src,
                    start,
                    filtered.length(),
                    null,
                    spannableString,
                    0
            );
            return spannableString;
        }

        return filtered;
    }
}
