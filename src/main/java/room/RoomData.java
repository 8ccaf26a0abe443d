package room;

/**
 * A room of a Halloween location: its id, its type (0 plain, 1 running a timer that can be
 * skipped, 2 a monster, 3 a treasure), the GC price of skipping it and the seconds its timer has
 * left.
 */
public class RoomData {
    private int id;
    private int type;
    private int gc;
    private int endTime;

    public RoomData() {
    }

    public RoomData(int id, int type, int gc, int endTime) {
        this.id = id;
        this.type = type;
        this.gc = gc;
        this.endTime = endTime;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getGc() {
        return gc;
    }

    public int getEndTime() {
        return endTime;
    }
}
