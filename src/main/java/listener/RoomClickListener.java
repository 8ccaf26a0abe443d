package listener;

import android.view.View;

import locationview.LocationView;
import room.RoomData;

/** A tap on a slot; the int picks the screen. 4: a Halloween location tells its listener which room. */
public final class RoomClickListener implements View.OnClickListener {
    private final int id;
    private final Object owner;
    private final Object item;

    public RoomClickListener(int id, Object owner, Object item) {
        this.id = id;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 4: {
                LocationView location = (LocationView) owner;
                if (location.listener != null) {
                    location.listener.onRoomClick((RoomData) item);
                }
                break;
            }
        }
    }
}
