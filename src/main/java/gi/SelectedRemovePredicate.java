package gi;

import com.telvinia.cr.businesses.tuning.GrandTuning;

import java.util.function.Predicate;

import ii.RemoveDetail;

/** Predicates over the tuning's removable parts, told apart by the int: 0, the part selected for removal. */
public final class SelectedRemovePredicate implements Predicate<RemoveDetail> {
    private final GrandTuning tuning;
    private final int action;

    public SelectedRemovePredicate(GrandTuning tuning, int action) {
        this.tuning = tuning;
        this.action = action;
    }

    @Override
    public boolean test(RemoveDetail item) {
        switch (action) {
            case 0:
                return GrandTuning.isSelectedRemoveDetail(tuning, item);
            default:
                return false;
        }
    }
}
