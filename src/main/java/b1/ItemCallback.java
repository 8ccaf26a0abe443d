package b1;

import android.view.View;

/** Told which row of a list was tapped: the row view and its position. */
public interface ItemCallback {
    void onItemClick(View view, int position);
}
