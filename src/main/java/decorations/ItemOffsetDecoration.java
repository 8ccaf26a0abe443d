package decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An offset on one side. {@link Side}: that side of every item. {@link Edge}: that side of the
 * items at the list's edge only (TOP / LEFT on the first row or column, BOTTOM / RIGHT on the last).
 */
public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    public enum Side { LEFT, TOP, RIGHT, BOTTOM }

    public enum Edge { LEFT, TOP, RIGHT, BOTTOM }

    private final Side side;
    private final Edge edge;
    private final int offset;

    public ItemOffsetDecoration(Side side, int offset) {
        this.side = side;
        this.edge = null;
        this.offset = offset;
    }

    public ItemOffsetDecoration(Edge edge, int offset) {
        this.side = null;
        this.edge = edge;
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = Lists.position(view, parent);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        String where;
        if (side != null) {
            where = side.name();
        } else {
            int spans = Lists.spanCount(parent);
            int lastLine = (Lists.count(parent) - 1) / spans;
            boolean atStart = position / spans == 0;
            boolean atEnd = position / spans == lastLine;
            boolean applies = (edge == Edge.TOP || edge == Edge.LEFT) ? atStart : atEnd;
            if (!applies) {
                return;
            }
            where = edge.name();
        }
        switch (where) {
            case "LEFT": outRect.left = offset; break;
            case "TOP": outRect.top = offset; break;
            case "RIGHT": outRect.right = offset; break;
            default: outRect.bottom = offset; break;
        }
    }
}
