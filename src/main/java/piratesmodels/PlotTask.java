package piratesmodels;

/**
 * A chapter of the pirates plot. status: 0 open, 1 waiting for its timer (timeToStart seconds; it
 * can be skipped), 2 done.
 */
public class PlotTask {
    public int taskId;
    public String title;
    public String description;
    public int status;
    public int timeToStart;

    public PlotTask(int taskId, String title, String description, int status, int timeToStart) {
        this.taskId = taskId;
        this.title = title;
        this.description = description;
        this.status = status;
        this.timeToStart = timeToStart;
    }
}
