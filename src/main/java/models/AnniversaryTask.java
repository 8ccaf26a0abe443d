package models;

/**
 * A task of the anniversary tasks tab. The engine sends it as a row of the constructor's twelve
 * values: id, title, description, the postcards and cakes it gives, progress and the progress it
 * needs, whether it is done, the seconds until it can be taken again, its status and its prize
 * (name, texture; an empty texture: none).
 * Status: 0 can be taken, 1 under way, 2 waiting (the wait can be skipped for GC), 3 its reward is
 * ready, 4 finished.
 */
public class AnniversaryTask {
    public int taskId;
    public String title;
    public String description;
    public int postcards;
    public int cakes;
    public int progress;
    public int maxProgress;
    public boolean completed;
    public int secondsUntilTaskAvailable;
    public int taskStatus;
    public String prizeName;
    public String prizeTexture;

    public AnniversaryTask() {
    }

    public AnniversaryTask(int taskId, String title, String description, int postcards, int cakes, int progress,
                           int maxProgress, boolean completed, int secondsUntilTaskAvailable, int taskStatus,
                           String prizeName, String prizeTexture) {
        this.taskId = taskId;
        this.title = title;
        this.description = description;
        this.postcards = postcards;
        this.cakes = cakes;
        this.progress = progress;
        this.maxProgress = maxProgress;
        this.completed = completed;
        this.secondsUntilTaskAvailable = secondsUntilTaskAvailable;
        this.taskStatus = taskStatus;
        this.prizeName = prizeName;
        this.prizeTexture = prizeTexture;
    }
}
