package providers;

import fr.ItemClickListener;

/** A row listener that does nothing (the numbers for sale have no second action on a row). */
public final class EmptyStateProvider implements ItemClickListener {
    @Override
    public void select(int value) {
    }
}
