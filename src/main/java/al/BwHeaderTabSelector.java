package al;

import android.widget.RadioButton;

import com.telvinia.cr.events.bw.GrandBW;

import java.util.function.Consumer;

/** Does something with a header tab; the int picks what. 0: the BW window checks it. */
public final class BwHeaderTabSelector implements Consumer<RadioButton> {
    private final int id;

    public BwHeaderTabSelector(int id) {
        this.id = id;
    }

    @Override
    public void accept(RadioButton button) {
        switch (id) {
            case 0:
                GrandBW.checkButton(button);
                break;
        }
    }
}
