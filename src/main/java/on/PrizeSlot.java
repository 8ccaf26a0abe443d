package on;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of one of the four prize cells on a page of the prize festival's track. */
public class PrizeSlot {
    /** The frame of the selected prize. */
    public final View prizeSelectedPosition;
    /** The mark of the current prize. */
    public final View prizePosition;
    public final TextView prizeTitle;
    public final ImageView prizeTexture;
    /** The lock or checkmark. */
    public final ImageView prizeStatus;
    public final View prizeRarity;

    public PrizeSlot(PrizeSlotBuilder builder) {
        this.prizeSelectedPosition = builder.prizeSelectedPosition;
        this.prizePosition = builder.prizePosition;
        this.prizeTitle = builder.prizeTitle;
        this.prizeTexture = builder.prizeTexture;
        this.prizeStatus = builder.prizeStatus;
        this.prizeRarity = builder.prizeRarity;
    }

    public static class PrizeSlotBuilder {
        public View prizeSelectedPosition;
        public View prizePosition;
        public TextView prizeTitle;
        public ImageView prizeTexture;
        public ImageView prizeStatus;
        public View prizeRarity;
    }
}
