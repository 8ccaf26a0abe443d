package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Room before the first and after the last battle pass level, so each can scroll to the list's middle. */
public final class RewardsItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return;
        }
        int half = parent.getHeight() / 3;
        if (position == 0) {
            outRect.top = half;
        }
        if (position == adapter.getItemCount() - 1) {
            outRect.bottom = half;
        }
    }
}
