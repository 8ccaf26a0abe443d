package com.telvinia.launcher.utils;

import com.telvinia.launcher.views.DonateEditText;

/** The first donate screen's sum field formatter: the same as {@link CustomFormatForEditText}. */
public final class DonateTextWatcher extends CustomFormatForEditText {
    public DonateTextWatcher(DonateEditText editText, ValueListener listener) {
        super(editText, listener);
    }
}
