package consumers;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.jobs.collectors.mini_games.GrandCollectorsEnterPinCode;

import java.util.function.Consumer;

/**
 * A step over the PIN pad's buttons with a digit, told apart by the int: 1, the remove button
 * unmarks the button of the digit taken off the entry.
 */
public final class NumBtnConsumer implements Consumer<AppCompatTextView> {
    private final String digit;
    private final int action;

    public NumBtnConsumer(String digit, int action) {
        this.digit = digit;
        this.action = action;
    }

    @Override
    public void accept(AppCompatTextView button) {
        switch (action) {
            case 1:
                GrandCollectorsEnterPinCode.matchNumber(button, digit);
                break;
            default:
                break;
        }
    }
}
