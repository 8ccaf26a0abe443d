package models;

/**
 * A task of the drom containers event: id, title, description, progress, its reward in Drom coins,
 * and its state: {@code status} 0 in progress (go), 1 done with the reward to take, 2 waiting for its
 * timer ({@code timer} seconds; it can be skipped), 3 finished.
 */
public class DromTask {
    public int taskId;
    public String title;
    public String desc;
    public int progress;
    public int maxProgress;
    public int reward;
    public int status;
    public int timer;

    public DromTask(int taskId, String title, String desc, int progress, int maxProgress, int reward,
                    int status, int timer) {
        this.taskId = taskId;
        this.title = title;
        this.desc = desc;
        this.progress = progress;
        this.maxProgress = maxProgress;
        this.reward = reward;
        this.status = status;
        this.timer = timer;
    }
}
