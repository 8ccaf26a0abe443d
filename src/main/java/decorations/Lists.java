/*
 * Reads what the package's item decorations need from a RecyclerView: its orientation, its column
 * count, an item's adapter position and the number of items.
 */
package decorations;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** What the decorations ask of a list: its orientation, span count, and an item's place. */
final class Lists {

    private Lists() {
    }

    static boolean horizontal(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so a grid reports its orientation here
        // too. Any other manager counts as vertical.
        return manager instanceof LinearLayoutManager && ((LinearLayoutManager) manager).getOrientation() == RecyclerView.HORIZONTAL;
    }

    static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // A list that is not a grid counts as one column, so position / spans is the position
        // itself.
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    static int position(View view, RecyclerView parent) {
        return parent.getChildAdapterPosition(view);
    }

    static int count(RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // With no adapter the count is 0, so count - 1 is -1 and no item is taken as the last one.
        return adapter == null ? 0 : adapter.getItemCount();
    }
}
