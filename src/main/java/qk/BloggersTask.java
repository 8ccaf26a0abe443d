package qk;

/**
 * A task of the bloggers' battle: id, title, description, progress and the progress it needs, the
 * subscribers and tube coins it gives, its status (0 can be taken, 1 under way, 2 waiting: the wait
 * can be skipped, 3 its reward is ready, 4 done), the seconds left to wait, and the cosmetic prize
 * it gives (name, texture; an empty texture: none).
 */
public class BloggersTask {
    public int taskId;
    public String title;
    public String desc;
    public int progress;
    public int maxProgress;
    public int subsReward;
    public int tubeCoinsReward;
    public int taskStatus;
    public int secondsLeft;
    public String cosmeticName;
    public String cosmeticTexture;

    public BloggersTask() {
    }

    public BloggersTask(int taskId, String title, String desc, int progress, int maxProgress, int subsReward,
                        int tubeCoinsReward, int taskStatus, int secondsLeft, String cosmeticName, String cosmeticTexture) {
        this.taskId = taskId;
        this.title = title;
        this.desc = desc;
        this.progress = progress;
        this.maxProgress = maxProgress;
        this.subsReward = subsReward;
        this.tubeCoinsReward = tubeCoinsReward;
        this.taskStatus = taskStatus;
        this.secondsLeft = secondsLeft;
        this.cosmeticName = cosmeticName;
        this.cosmeticTexture = cosmeticTexture;
    }
}
