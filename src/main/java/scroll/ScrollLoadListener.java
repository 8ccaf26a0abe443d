package scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Endless list paging: when the user scrolls down to within {@link #THRESHOLD} items of the end and
 * no page is loading, {@link #loadMore()} asks for the next page.
 */
public abstract class ScrollLoadListener extends RecyclerView.OnScrollListener {

    static final int THRESHOLD = 3;

    private final LinearLayoutManager layoutManager;

    public ScrollLoadListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /** Whether a page request is still running. */
    public abstract boolean isLoading();

    /** Requests the next page. */
    public abstract void loadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || isLoading()) {
            return;
        }
        int last = layoutManager.findLastVisibleItemPosition();
        if (last >= layoutManager.getItemCount() - 1 - THRESHOLD) {
            loadMore();
        }
    }
}
