package locationview;

import android.content.Context;

/** A Halloween location: the forest. */
public class ForestLocationView extends LocationView {
    public ForestLocationView(Context context) {
        super(context, 0xFF1A2E1A);
    }
}
