package scroll;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page of a list when it is scrolled down to its last row and no page is on its
 * way already.
 */
public abstract class PagingScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;

    protected PagingScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract boolean isLoading();

    public abstract void onLoadMore();

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (dy <= 0 || isLoading()) {
            return;
        }
        int last = layoutManager.findLastVisibleItemPosition();
        if (last >= layoutManager.getItemCount() - 1) {
            onLoadMore();
        }
    }
}
