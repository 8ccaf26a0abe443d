package al;

import android.widget.RadioButton;

import com.telvinia.cr.events.bw.GrandBW;

import java.util.function.Predicate;

/** Picks a header tab; the int picks the test. 0: the BW window's tasks tab. */
public final class BwHeaderTabPredicate implements Predicate<RadioButton> {
    private final int id;

    public BwHeaderTabPredicate(int id) {
        this.id = id;
    }

    @Override
    public boolean test(RadioButton button) {
        switch (id) {
            case 0:
                return GrandBW.isTasksButton(button);
            default:
                return false;
        }
    }
}
