/*
 * Accepts any number of characters but keeps only the twelve listed letters, after mapping
 * Cyrillic look-alikes to Latin, and returns them uppercased. Digits and all other characters are
 * removed.
 */
package com.telvinia.cr.donate;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

public final class SerialFilter implements InputFilter {
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder filtered = new StringBuilder(end - start);
        String INPUT_LETTERS = "авекмнорстих";
        String INPUT_EN_LETTERS = "abekmhopctix";
        for (int i = start; i < end; ++i) {
            char symbol = source.charAt(i);
            // Cyrillic letters are replaced by their Latin look-alikes
            if (INPUT_LETTERS.indexOf(symbol) != -1) {
                symbol = INPUT_EN_LETTERS.charAt(INPUT_LETTERS.indexOf(symbol));
            }

            // The check runs against lowercase strings before uppercasing, so an uppercase letter
            // typed directly is dropped. For example, "к" becomes "k" and is kept as "K", while
            // "K" itself is discarded.
            if (INPUT_EN_LETTERS.indexOf(symbol) != -1) {
                filtered.append(String.valueOf(symbol).toUpperCase());
            }
        }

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
