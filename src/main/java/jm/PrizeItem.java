package jm;

import so.LeaderboardUser;

/** A row of the Halloween energy rating: place, player, points and the prize of the place (the leaderboard row). */
public class PrizeItem extends LeaderboardUser {
    public PrizeItem() {
    }

    public PrizeItem(int place, String name, int value, String prizeName, String textureName, int rarity) {
        super(place, name, value, prizeName, textureName, rarity);
    }
}
