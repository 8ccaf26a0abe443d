package rt;

import java.util.function.Consumer;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.events.alabuga.GrandAlabuga;

/** A step's description; the int picks the action. 1: the Alabuga step's text starts fully shown. */
public final class DescInitializer implements Consumer<AppCompatTextView> {
    private final int id;

    public DescInitializer(int id) {
        this.id = id;
    }

    @Override
    public void accept(AppCompatTextView view) {
        switch (id) {
            case 1:
                GrandAlabuga.resetTextAlpha(view);
                break;
        }
    }
}
