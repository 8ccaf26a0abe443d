package decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of {@code space} px between neighbouring items of a list: left of each item but the first
 * in a horizontal list, above it in a vertical one. Without the flag the list's own orientation
 * decides.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final Boolean horizontal;

    public SpaceItemDecoration(int space) {
        this.space = space;
        this.horizontal = null;
    }

    public SpaceItemDecoration(int space, boolean horizontal) {
        this.space = space;
        this.horizontal = horizontal;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (Lists.position(view, parent) <= 0) {
            return;
        }
        if (horizontal != null ? horizontal : Lists.horizontal(parent)) {
            outRect.left = space;
        } else {
            outRect.top = space;
        }
    }
}
