package an;

import java.util.function.Consumer;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvinia.cr.events.alabuga.GrandAlabuga;

/** A step's circle; the int picks the action. 1: the Alabuga step's circle shows it done. */
public final class CircleCompleteAction implements Consumer<AppCompatImageView> {
    private final int id;

    public CircleCompleteAction(int id) {
        this.id = id;
    }

    @Override
    public void accept(AppCompatImageView view) {
        switch (id) {
            case 1:
                GrandAlabuga.setCompleteIcon(view);
                break;
        }
    }
}
