package locationview;

import android.content.Context;

/** A Halloween location: the cave. */
public class CaveLocationView extends LocationView {
    public CaveLocationView(Context context) {
        super(context, 0xFF20262A);
    }
}
