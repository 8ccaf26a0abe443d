package mappoints;

import android.content.Context;

import com.telvinia.launcher.R;

/** The marker of the point the player stands on. */
public class CurrentMapPointView extends MapPointView {
    public CurrentMapPointView(Context context) {
        super(context);
        getImageView().setImageResource(R.drawable.hw_map_point_current);
    }
}
