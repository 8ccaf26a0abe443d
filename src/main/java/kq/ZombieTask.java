package kq;

/**
 * A zombie event task, as the engine sends it: its id, text, progress and status (3: done; a task
 * not done can be skipped for a price).
 */
public class ZombieTask {
    public final int taskId;
    public final String title;
    public final int progress;
    public final int needProgress;
    public final int taskStatus;

    public ZombieTask(int taskId, String title, int progress, int needProgress, int taskStatus) {
        this.taskId = taskId;
        this.title = title;
        this.progress = progress;
        this.needProgress = needProgress;
        this.taskStatus = taskStatus;
    }
}
