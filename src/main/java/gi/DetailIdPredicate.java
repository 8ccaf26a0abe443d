package gi;

import com.telvinia.cr.businesses.tuning.GrandTuning;

import java.util.function.Predicate;

import ii.RemoveDetail;

/** Predicates over the tuning's removable parts, told apart by the int: 0, the part with this id. */
public final class DetailIdPredicate implements Predicate<RemoveDetail> {
    private final int id;
    private final int action;

    public DetailIdPredicate(int id, int action) {
        this.id = id;
        this.action = action;
    }

    @Override
    public boolean test(RemoveDetail item) {
        switch (action) {
            case 0:
                return GrandTuning.matchesDetailId(id, item);
            default:
                return false;
        }
    }
}
