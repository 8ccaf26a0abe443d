/*
 * Restricts input to a six-character pattern of one letter, three digits and two letters, mapping
 * listed Cyrillic look-alikes to Latin before the checks. Characters at position six or later
 * match no branch and are discarded.
 */
package com.telvinia.cr.donate;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

public final class RuSignFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder filtered = new StringBuilder(end - start);
        String INPUT_LETTERS = "авекмнорстху";
        String INPUT_EN_LETTERS = "abekmhopctxy";
        for (int i = start; i < end; ++i) {
            char symbol = source.charAt(i);
            // Cyrillic letters are replaced by their Latin look-alikes
            if (INPUT_LETTERS.indexOf(symbol) != -1) {
                symbol = INPUT_EN_LETTERS.charAt(INPUT_LETTERS.indexOf(symbol));
            }
            int cursorPosition = dstart + i - start;
            // Uppercase input, Latin or Cyrillic, is in neither lookup string, so it is rejected
            // at letter positions.
            if (cursorPosition == 0 || cursorPosition == 4 || cursorPosition == 5) {
                if (INPUT_EN_LETTERS.indexOf(symbol) != -1) {
                    filtered.append(symbol);
                }
            } else if (cursorPosition == 1 || cursorPosition == 2 || cursorPosition == 3) {
                if (Character.isDigit(symbol)) {
                    filtered.append(symbol);
                }
            }
        }

        // The filtered text always replaces the typed range, because a non-null result is returned
        // even when nothing was kept.
        if (source instanceof Spanned) {
            SpannableString spannableString = new SpannableString(filtered);
            TextUtils.copySpansFrom(
                    (Spanned) source,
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
