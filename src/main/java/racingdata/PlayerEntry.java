package racingdata;

/** A row of the street race rating: place, player, car and race time (ms). */
public class PlayerEntry {
    public final int place;
    public final String name;
    public final String car;
    public final int time;

    public PlayerEntry(int place, String name, String car, int time) {
        this.place = place;
        this.name = name;
        this.car = car;
        this.time = time;
    }
}
