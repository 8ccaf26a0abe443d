package models;

/**
 * A task of the expedition: id, name, progress, reward (keys), and its state: 0 in progress, 1
 * waiting for its timer (skip by GC or an ad), 2 done, 3 the last one (the tasks can be restarted).
 */
public class TaskItem {
    public int taskId;
    public String title;
    public int progress;
    public int maxProgress;
    public int reward;
    public int status;
    public int timeToUnlock;

    public TaskItem(int taskId, String title, int progress, int maxProgress, int reward, int status, int timeToUnlock) {
        this.taskId = taskId;
        this.title = title;
        this.progress = progress;
        this.maxProgress = maxProgress;
        this.reward = reward;
        this.status = status;
        this.timeToUnlock = timeToUnlock;
    }
}
