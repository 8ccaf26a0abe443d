package co;

import android.widget.RadioButton;

import com.telvinia.cr.events.pirates.GrandPirates;

import java.util.function.Consumer;

/**
 * What a window does with the header button it picked; the int says which. 1: the pirates event
 * checks it (its tab then opens).
 */
public final class ButtonCheckAction implements Consumer<RadioButton> {
    private final int kind;

    public ButtonCheckAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(RadioButton button) {
        switch (kind) {
            case 1:
                GrandPirates.checkButton(button);
                break;
        }
    }
}
