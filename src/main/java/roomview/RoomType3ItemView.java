/*
 * Gives the treasure room its own background colour and label, nothing more.
 */
package roomview;

import android.content.Context;

/** A treasure room. */
public class RoomType3ItemView extends RoomItemView {
    public RoomType3ItemView(Context context) {
        super(context, 0xFFB08A20, "Treasure");
    }
}
