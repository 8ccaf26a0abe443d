package hl;

import com.telvinia.cr.events.alchemy.fragments.AlchemyBookFragment;

import java.util.function.Predicate;

/** A test of the project; the int picks the body. 2: a page of the alchemy book whose reward is not taken. */
public final class UntakenPageFilter implements Predicate<Object> {
    private final int id;

    public UntakenPageFilter(int id) {
        this.id = id;
    }

    @Override
    public boolean test(Object value) {
        switch (id) {
            case 2:
                return AlchemyBookFragment.forwardNotTaken((yk.AlchemyBookPage) value);
            default:
                return false;
        }
    }
}
