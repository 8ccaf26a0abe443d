package oo;

/** A row of a competition's top 50: place, nickname, score (trophies or experience) and the prize of the place. */
public class LeaderboardEntry {
    public final int place;
    public final String name;
    public final int score;
    public final String prize;

    public LeaderboardEntry(int place, String name, int score, String prize) {
        this.place = place;
        this.name = name;
        this.score = score;
        this.prize = prize;
    }
}
