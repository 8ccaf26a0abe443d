package c0;

import com.telvinia.cr.events.bingo.GrandBingoRewards;

import xk.RewardsAdapter;
import yk.RewardModel;

/** The bingo rewards list's Take: claims the reward (GrandBingoRewards.claimPrize). */
public final class ColorHexUtils implements RewardsAdapter.Listener {
    @Override
    public void onClaim(RewardModel reward) {
        GrandBingoRewards.claimPrize(reward);
    }
}
