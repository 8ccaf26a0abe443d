package fj;

/**
 * A task of an event's plot page: its id, text, the map point it leads to, and the minutes until
 * it starts (0: started).
 */
public class EventPlotTask {
    private final int id;
    private final String title;
    private final int point;
    private int timeToStart;

    public EventPlotTask(int id, String title, int point, int timeToStart) {
        this.id = id;
        this.title = title;
        this.point = point;
        this.timeToStart = timeToStart;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getPoint() {
        return point;
    }

    public int getTimeToStart() {
        return timeToStart;
    }

    /** A minute passed: the time to start goes down by one, to 0 at the least. */
    public void tick() {
        if (timeToStart > 0) {
            timeToStart--;
        }
    }
}
