package roomview;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvinia.launcher.R;

/** A room with a monster: its picture (the stage's monster) under the label. */
public class MonsterRoomItemView extends RoomItemView {
    public AppCompatImageView imageView;

    public MonsterRoomItemView(Context context) {
        super(context, 0xFF7A1A2A, "Monster");
        AppCompatImageView image = new AppCompatImageView(context);
        image.setId(R.id.image_view);
        addView(image, 0, new FrameLayout.LayoutParams(96, 96));
    }
}
