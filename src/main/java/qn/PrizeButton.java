package qn;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.nvidia.devtech.NvEventQueueActivity;

import rpc.RpcMessage;

/**
 * The button of the prize festival's way-to-get panel: what the selected prize asks for (watch an
 * ad, play, pay, take it). The window sets the prize's values, then calls {@link #refresh()}; a click
 * on the card runs {@link #handleClick()}, and the card takes the button's colour.
 */
public abstract class PrizeButton extends FrameLayout {
    public int secondsRemaining;
    public int cost;
    public int prizeId;
    public String productId;

    public PrizeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PrizeButton(Context context) {
        this(context, null, 0);
    }

    /** Shows the values the window set. */
    public void refresh() {
    }

    public abstract void handleClick();

    /** Whether the card plays the press animation on a click. */
    public boolean hasClickAnimation() {
        return true;
    }

    /** The card's colour. */
    public abstract int getBackgroundColor();

    /** Tells the engine the player pressed the way to get (prizeFestival_clickTaskBtn: its current prize), as the buy confirmation does. */
    protected void send() {
        NvEventQueueActivity.sendRPC(new RpcMessage("prizeFestival_clickTaskBtn"));
    }
}
