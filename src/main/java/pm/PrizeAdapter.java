package pm;

import java.util.function.Consumer;

import model.LotteryRating;

/** The national lottery rating rows; a tap on a row's prize hands the row on. */
public class PrizeAdapter extends ro.LeaderboardUsersAdapter<LotteryRating> {
    public PrizeAdapter(Consumer<LotteryRating> onPrizeClick) {
        super(onPrizeClick, false);
    }
}
