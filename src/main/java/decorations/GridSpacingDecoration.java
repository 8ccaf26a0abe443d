package decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of {@code spacing} px between the cells of a grid (columns from the GridLayoutManager's
 * span count, 1 for a plain list), and {@code edge} px around the grid's outer side.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int edge;

    public GridSpacingDecoration(int spacing) {
        this(spacing, 0);
    }

    public GridSpacingDecoration(int spacing, int edge) {
        this.spacing = spacing;
        this.edge = edge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = Lists.position(view, parent);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spans = Lists.spanCount(parent);
        int column = position % spans;
        outRect.left = column == 0 ? edge : column * spacing / spans;
        outRect.right = column == spans - 1 ? edge : spacing - (column + 1) * spacing / spans;
        outRect.top = position < spans ? edge : spacing;
        int rows = (Lists.count(parent) + spans - 1) / spans;
        outRect.bottom = position / spans == rows - 1 ? edge : 0;
    }
}
