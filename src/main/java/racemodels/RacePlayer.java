package racemodels;

/** A racer waiting at the start of a Summer Rush race: nickname and vehicle. */
public class RacePlayer {
    public final String nickname;
    public final String vehicle;

    public RacePlayer(String nickname, String vehicle) {
        this.nickname = nickname;
        this.vehicle = vehicle;
    }
}
