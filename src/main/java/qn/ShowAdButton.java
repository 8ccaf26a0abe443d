package qn;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Watches an ad for the prize: asks the engine for it (prizeFestival_clickTaskBtn), which
 * shows the rewarded ad through the app's ad bridge (ad_show) and counts the watched ad.
 */
public class ShowAdButton extends PrizeButton {

    public ShowAdButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void handleClick() {
        send();
    }

    @Override
    public int getBackgroundColor() {
        return 0xFF3A7BD5;
    }
}
