package locationview;

import android.content.Context;

/** A Halloween location: the tower. */
public class TowerLocationView extends LocationView {
    public TowerLocationView(Context context) {
        super(context, 0xFF2E1A1A);
    }
}
