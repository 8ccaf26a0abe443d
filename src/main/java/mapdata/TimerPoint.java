package mapdata;

/** The timer of a Halloween map point: seconds left and the GC price of skipping it (empty: no timer). */
public class TimerPoint {
    private int pointId;
    private int seconds;
    private int gc;

    public TimerPoint() {
    }

    public TimerPoint(int pointId, int seconds, int gc) {
        this.pointId = pointId;
        this.seconds = seconds;
        this.gc = gc;
    }

    public int getPointId() {
        return pointId;
    }

    public int getSeconds() {
        return seconds;
    }

    public int getGc() {
        return gc;
    }
}
