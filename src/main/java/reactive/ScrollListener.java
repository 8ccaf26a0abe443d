package reactive;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

/** Tells when a scroll view has been scrolled down to its end (to load the next page). */
public abstract class ScrollListener implements NestedScrollView.OnScrollChangeListener {
    public abstract void onScrollEnd(@NonNull NestedScrollView v, int scrollY, int deltaY);

    @Override
    public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int deltaY = scrollY - oldScrollY;
        if (deltaY <= 0 || v.getChildCount() == 0) {
            return;
        }
        if (scrollY + v.getHeight() >= v.getChildAt(0).getMeasuredHeight()) {
            onScrollEnd(v, scrollY, deltaY);
        }
    }
}
