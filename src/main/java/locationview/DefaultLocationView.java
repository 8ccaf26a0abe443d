package locationview;

import android.content.Context;

/** A Halloween location: the plain interior. */
public class DefaultLocationView extends LocationView {
    public DefaultLocationView(Context context) {
        super(context, 0xFF2A2040);
    }
}
