package bl;

import android.view.View;

import com.telvinia.cr.events.halloween_new.features.daily.GrandHalloweenDaily;

import nm.DailyReward;

/** A tap on a reward; the int picks the screen. 4: the Halloween daily rewards take the day-seven reward. */
public final class RewardClickListener implements View.OnClickListener {
    private final int id;
    private final Object owner;
    private final Object reward;

    public RewardClickListener(int id, Object owner, Object reward) {
        this.id = id;
        this.owner = owner;
        this.reward = reward;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 4:
                ((GrandHalloweenDaily) owner).onItemRewardClick((DailyReward) reward, view);
                break;
        }
    }
}
