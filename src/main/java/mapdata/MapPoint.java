package mapdata;

/**
 * A point of the Halloween event map, numbered from 1 along the path: its type (1 start, 2 monster,
 * 3 location, 4 boss), its status (0 closed, 1 passed, 2 open to go, 3 running a timer that can be
 * skipped) and the number its label shows.
 */
public class MapPoint {
    private int id;
    private int type;
    private int status;
    private int number;

    public MapPoint() {
    }

    public MapPoint(int id, int type, int status, int number) {
        this.id = id;
        this.type = type;
        this.status = status;
        this.number = number;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getNumber() {
        return number;
    }
}
