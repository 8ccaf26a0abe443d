package models;

import so.PrizeForPlace;

/** A prize of the national lottery rating for a range of places (e.g. "1-5"); highlighted marks the top ones (the leaderboard's prize row). */
public class NationalLotteryPrizePlace extends PrizeForPlace {
    public NationalLotteryPrizePlace() {
    }

    public NationalLotteryPrizePlace(String places, boolean highlighted, String prizeName, String textureName, int rarity) {
        super(places, highlighted, prizeName, textureName, rarity);
    }
}
