package actions;

import android.view.View;

import com.telvinia.cr.daily_reward_old.GrandDailyReward;

/**
 * Click listener of the older daily reward calendar; the int picks the body. 4: the close button
 * closes the calendar with its fade-out, after which it can be shown again.
 */
public final class ActionClickListener implements View.OnClickListener {
    private final Object target;
    private final int id;

    public ActionClickListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 4:
                ((GrandDailyReward) target).close(false);
                break;
        }
    }
}
