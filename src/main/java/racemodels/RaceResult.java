package racemodels;

/** A racer's line in a Summer Rush race's results: place, nickname, time in seconds, trophies won. */
public class RaceResult {
    public final int place;
    public final String nickname;
    public final int time;
    public final int trophies;

    public RaceResult(int place, String nickname, int time, int trophies) {
        this.place = place;
        this.nickname = nickname;
        this.time = time;
        this.trophies = trophies;
    }
}
