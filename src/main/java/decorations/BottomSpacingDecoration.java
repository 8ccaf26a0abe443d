package decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** {@code bottom} px under the last item, so it can scroll clear of what overlays the list's end. */
public class BottomSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int bottom;

    public BottomSpacingDecoration(int bottom) {
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = Lists.position(view, parent);
        if (position != RecyclerView.NO_POSITION && position == Lists.count(parent) - 1) {
            outRect.bottom = bottom;
        }
    }
}
