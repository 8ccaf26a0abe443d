/*
 * Holds one battle pass task's values in final fields that only the constructor sets, so an
 * instance never changes once built and the getters only read them back.
 */
package model;

/** A battle pass task, as the engine sends it: id, title, description, rewards (coins, exp) and progress. */
public class TaskItem {
    private final int id;
    private final String title;
    private final String desc;
    private final int rewardCoins;
    private final int rewardExp;
    /**
     * Progress and the amount it needs are kept as two separate counts, which the constructor
     * stores as given without comparing them.
     */
    private final int progress;
    private final int needProgress;

    public TaskItem(int id, String title, String desc, int rewardCoins, int rewardExp, int progress, int needProgress) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.rewardCoins = rewardCoins;
        this.rewardExp = rewardExp;
        this.progress = progress;
        this.needProgress = needProgress;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getRewardCoins() {
        return rewardCoins;
    }

    public int getRewardExp() {
        return rewardExp;
    }

    public int getProgress() {
        return progress;
    }

    public int getNeedProgress() {
        return needProgress;
    }
}
