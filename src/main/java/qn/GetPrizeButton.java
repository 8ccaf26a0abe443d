/*
 * A prize button whose click sends the take-prize RPC straight to the engine, with no confirmation
 * step.
 */
package qn;

import android.content.Context;
import android.util.AttributeSet;

/** Takes the earned prize (prizeFestival_clickTaskBtn). */
public class GetPrizeButton extends PrizeButton {

    public GetPrizeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void handleClick() {
        send();
    }

    @Override
    public int getBackgroundColor() {
        return 0xFFFFC820;
    }
}
