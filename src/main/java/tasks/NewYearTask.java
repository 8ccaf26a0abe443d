package tasks;

/**
 * A New Year task: id, title, description, its rewards (candies, shards, a prize), progress, and its
 * state: taskStatus 2 waits for its timer (secondsUntilTaskAvailable; it can be skipped), 4 is closed,
 * the others can be acted on (go, take).
 */
public class NewYearTask {
    public int taskId;
    public String title;
    public String description;
    public int candies;
    public int shards;
    public int progress;
    public int maxProgress;
    public boolean completed;
    public int secondsUntilTaskAvailable;
    public int taskStatus;
    public String prizeName;
    public String prizeTexture;

    public NewYearTask(int taskId, String title, String description, int candies, int shards, int progress,
                       int maxProgress, boolean completed, int secondsUntilTaskAvailable, int taskStatus,
                       String prizeName, String prizeTexture) {
        this.taskId = taskId;
        this.title = title;
        this.description = description;
        this.candies = candies;
        this.shards = shards;
        this.progress = progress;
        this.maxProgress = maxProgress;
        this.completed = completed;
        this.secondsUntilTaskAvailable = secondsUntilTaskAvailable;
        this.taskStatus = taskStatus;
        this.prizeName = prizeName;
        this.prizeTexture = prizeTexture;
    }
}
