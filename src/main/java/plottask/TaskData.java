package plottask;

/** One task of the duchess plot (duchessPlot_addTask): its title, description and progress. */
public class TaskData {
    public String title;
    public String description;
    public int progress;
    public int maxProgress;

    public TaskData() {
    }

    public TaskData(String title, String description, int progress, int maxProgress) {
        this.title = title;
        this.description = description;
        this.progress = progress;
        this.maxProgress = maxProgress;
    }
}
