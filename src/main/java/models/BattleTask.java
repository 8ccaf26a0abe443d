package models;

import qk.BloggersTask;

/** A task of the bloggers' battle as the tasks tab lists it (see BloggersTask; the engine sends the same row). */
public class BattleTask extends BloggersTask {
    public BattleTask() {
    }

    public BattleTask(int taskId, String title, String desc, int progress, int maxProgress, int subsReward,
                      int tubeCoinsReward, int taskStatus, int secondsLeft, String cosmeticName, String cosmeticTexture) {
        super(taskId, title, desc, progress, maxProgress, subsReward, tubeCoinsReward, taskStatus, secondsLeft,
                cosmeticName, cosmeticTexture);
    }
}
