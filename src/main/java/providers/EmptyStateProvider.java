package providers;

import listeners.ClickListener;

/**
 * The number list's second row callback on the market tab, where a row has nothing more to do
 * than be chosen (the first callback): it takes the call and does nothing.
 */
public final class EmptyStateProvider implements ClickListener {
    @Override
    public void onItemClick(int position) {
    }
}
