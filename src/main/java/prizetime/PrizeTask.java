package prizetime;

/**
 * A prize time task as the engine sends it (prizeTime_setTasks, a JSON list): what to do, how far
 * the player is, and the prize it gives (name, picture, rarity colour).
 */
public class PrizeTask {
    public String taskTitle;
    public String taskDesc;
    public int currentProgress;
    public int needProgress;
    public String rewardTitle;
    public String rewardTexture;
    public int rewardRarity;

    public PrizeTask() {
    }

    public PrizeTask(String taskTitle, String taskDesc, int currentProgress, int needProgress,
                     String rewardTitle, String rewardTexture, int rewardRarity) {
        this.taskTitle = taskTitle;
        this.taskDesc = taskDesc;
        this.currentProgress = currentProgress;
        this.needProgress = needProgress;
        this.rewardTitle = rewardTitle;
        this.rewardTexture = rewardTexture;
        this.rewardRarity = rewardRarity;
    }
}
