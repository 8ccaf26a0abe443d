package tasks;

import com.telvinia.cr.events.new_year.gift_wrapping.CloseOnEndListener;
import com.telvinia.cr.events.new_year.gift_wrapping.ScaleEndListener;

/**
 * Runnable of the project; the int picks the body. 8: the New Year gift wrapping, half a second
 * after the wrapped box has grown: the screen fades out and closes (CloseOnEndListener).
 */
public final class ClearTooltipTask implements Runnable {
    private final Object captured;
    private final int id;

    public ClearTooltipTask(Object captured, int id) {
        this.captured = captured;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 8: {
                ScaleEndListener listener = (ScaleEndListener) captured;
                listener.wrapping.rootView.animate()
                        .alpha(0)
                        .setDuration(500)
                        .setListener(new CloseOnEndListener(listener))
                        .start();
                break;
            }
        }
    }
}
