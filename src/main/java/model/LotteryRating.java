package model;

import so.LeaderboardUser;

/** A row of the national lottery rating: place, player, tickets and the prize of the place (the leaderboard row). */
public class LotteryRating extends LeaderboardUser {
    public LotteryRating() {
    }

    public LotteryRating(int place, String name, int value, String prizeName, String textureName, int rarity) {
        super(place, name, value, prizeName, textureName, rarity);
    }
}
