package decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** {@code space} px under every item but the last, and {@code last} px under the last one. */
public class BottomSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int last;

    public BottomSpaceDecoration(int space, int last) {
        this.space = space;
        this.last = last;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = Lists.position(view, parent);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.bottom = position == Lists.count(parent) - 1 ? last : space;
    }
}
