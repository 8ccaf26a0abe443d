package models;

/**
 * A task of the pirates event's tasks tab. taskStatus: 0 in progress, 1 waiting for its timer (it
 * can be skipped), 2 done and its reward waiting, 3 taken.
 */
public class TaskData {
    public int taskId;
    public String title;
    public int progress;
    public int maxProgress;
    public int reward;
    public int taskStatus;
    public int timeToUnlock;

    public TaskData(int taskId, String title, int progress, int maxProgress, int reward, int taskStatus, int timeToUnlock) {
        this.taskId = taskId;
        this.title = title;
        this.progress = progress;
        this.maxProgress = maxProgress;
        this.reward = reward;
        this.taskStatus = taskStatus;
        this.timeToUnlock = timeToUnlock;
    }
}
