package com.telvinia.launcher.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import com.telvinia.launcher.utils.CustomFormatForEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The donation sum field: a number followed by the currency suffix. The cursor stays in the
 * number; when the user is done (the keyboard's done key, or back to close the keyboard) the input
 * listeners are told.
 */
public class DonateEditText extends AppCompatEditText {
    /** Told when the user has finished typing the sum. */
    public interface InputListener {
        void onInputDone(DonateEditText view);
    }

    public final List<InputListener> inputListeners = new ArrayList<>();

    public DonateEditText(Context context) {
        super(context);
    }

    public DonateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The sum typed (0 when none). */
    public int getValue() {
        return CustomFormatForEditText.parseValue(getText());
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        int end = CustomFormatForEditText.numberLength(getText());
        if (selEnd > end) {
            setSelection(Math.min(selStart, end), end);
        }
    }

    @Override
    public void onEditorAction(int actionCode) {
        super.onEditorAction(actionCode);
        if (actionCode == EditorInfo.IME_ACTION_DONE) {
            inputDone();
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            inputDone();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    private void inputDone() {
        for (InputListener listener : new ArrayList<>(inputListeners)) {
            listener.onInputDone(this);
        }
    }
}
