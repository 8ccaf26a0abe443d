package model;

/**
 * A task of the BW event's plot tab (a row of bwPlot_addTask): its title, what to do, and the
 * minutes until it starts (0 or less: started).
 */
public class BwTask {
    private final String title;
    private final String description;
    private int timeToStart;

    public BwTask(String title, String description, int timeToStart) {
        this.title = title;
        this.description = description;
        this.timeToStart = timeToStart;
    }

    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public int getTimeToStart() { return timeToStart; }
    public void setTimeToStart(int timeToStart) { this.timeToStart = timeToStart; }
}
