package roomview;

import android.content.Context;

/** A plain room: entering it goes to the engine. */
public class DefaultRoomItemView extends RoomItemView {
    public DefaultRoomItemView(Context context) {
        super(context, 0xFF4A3A7A, "Room");
    }
}
