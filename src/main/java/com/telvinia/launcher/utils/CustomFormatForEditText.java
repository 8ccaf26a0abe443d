package com.telvinia.launcher.utils;

import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.widget.EditText;

/**
 * Keeps a sum field as "&lt;number&gt;  РУБ.": after each change the digits typed are read (at most
 * seven, leading zeros dropped), the field is rewritten with the raised small suffix, the cursor
 * goes after the number, and the listener gets the number.
 */
public class CustomFormatForEditText implements TextWatcher {
    /** Told the sum after each change. */
    public interface ValueListener {
        void onValueChanged(int value);
    }

    public static final String SUFFIX = "  \u0420\u0423\u0411.";
    public static final int MAX_DIGITS = 7;

    public final EditText editText;
    public final ValueListener listener;
    private boolean formatting;

    public CustomFormatForEditText(EditText editText, ValueListener listener) {
        this.editText = editText;
        this.listener = listener;
    }

    /** The sum in the text: its digits before the suffix, at most seven (0 when none). */
    public static int parseValue(CharSequence text) {
        int value = 0;
        int digits = 0;
        int end = numberLength(text);
        for (int i = 0; i < end && digits < MAX_DIGITS; i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                value = value * 10 + (c - '0');
                if (value > 0) {
                    digits++;
                }
            }
        }
        return value;
    }

    /** Where the number ends: at the suffix (its first space), or the whole text. */
    public static int numberLength(CharSequence text) {
        if (text == null) {
            return 0;
        }
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == ' ') {
                return i;
            }
        }
        return text.length();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        int value = parseValue(s);
        String number = String.valueOf(value);
        String text = number + SUFFIX;
        if (!text.equals(s.toString())) {
            SpannableStringBuilder formatted = new SpannableStringBuilder(text);
            formatted.setSpan(new SuperscriptSpan(), number.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            formatted.setSpan(new RelativeSizeSpan(0.4f), number.length(), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            formatting = true;
            try {
                s.replace(0, s.length(), formatted);
            } finally {
                formatting = false;
            }
            editText.setSelection(number.length());
        }
        listener.onValueChanged(value);
    }
}
