package qn;

import android.content.Context;
import android.util.AttributeSet;

/** A locked prize (one after the current prize): a lock that does nothing. */
public class LockPrizeButton extends PrizeButton {

    public LockPrizeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void handleClick() {
    }

    @Override
    public boolean hasClickAnimation() {
        return false;
    }

    @Override
    public int getBackgroundColor() {
        return 0xFF3A3A48;
    }
}
