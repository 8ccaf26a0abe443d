package decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * {@code offset} px before the first item and after the last one (left and right in a horizontal
 * list, top and bottom in a vertical one); a negative offset pulls the end items outward. Without
 * the flag the list's own orientation decides.
 */
public class EdgeOffsetDecoration extends RecyclerView.ItemDecoration {

    private final int offset;
    private final Boolean horizontal;

    public EdgeOffsetDecoration(int offset) {
        this.offset = offset;
        this.horizontal = null;
    }

    public EdgeOffsetDecoration(int offset, boolean horizontal) {
        this.offset = offset;
        this.horizontal = horizontal;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = Lists.position(view, parent);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        boolean first = position == 0;
        boolean last = position == Lists.count(parent) - 1;
        if (horizontal != null ? horizontal : Lists.horizontal(parent)) {
            if (first) outRect.left = offset;
            if (last) outRect.right = offset;
        } else {
            if (first) outRect.top = offset;
            if (last) outRect.bottom = offset;
        }
    }
}
