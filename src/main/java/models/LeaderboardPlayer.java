package models;

import model.LeaderboardEntry;

/** A leaderboard place as the engine sends it (see LeaderboardEntry: the same row). */
public class LeaderboardPlayer extends LeaderboardEntry {
    public LeaderboardPlayer() {
    }

    public LeaderboardPlayer(int place, String name, int value, String prizeName, String textureName, int rarity) {
        super(place, name, value, prizeName, textureName, rarity);
    }
}
