package dc;

import android.view.View;

import com.telvinia.cr.daily_reward.GrandDailyReward;

/**
 * Click listener of the daily reward calendar; the int picks the body. 2: the close button closes
 * the calendar with its fade-out, after which it can be shown again.
 */
public final class ClickListener implements View.OnClickListener {
    private final Object target;
    private final int id;

    public ClickListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 2:
                ((GrandDailyReward) target).close(false);
                break;
        }
    }
}
