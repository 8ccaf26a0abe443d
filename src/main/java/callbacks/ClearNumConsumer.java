package callbacks;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.jobs.collectors.mini_games.GrandCollectorsEnterPinCode;

import java.util.function.Consumer;

/** A step over the PIN pad's buttons, told apart by the int: 2, the clear button unmarks each digit. */
public final class ClearNumConsumer implements Consumer<AppCompatTextView> {
    private final int action;

    public ClearNumConsumer(int action) {
        this.action = action;
    }

    @Override
    public void accept(AppCompatTextView button) {
        switch (action) {
            case 2:
                GrandCollectorsEnterPinCode.clearNumBackground(button);
                break;
            default:
                break;
        }
    }
}
