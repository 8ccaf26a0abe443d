package xt;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Leaves the given space before the first item of a horizontal list (so it starts mid-screen). */
public class StartOffsetDecoration extends RecyclerView.ItemDecoration {
    private final int offset;

    public StartOffsetDecoration(int offset) {
        this.offset = offset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = offset;
        }
    }
}
