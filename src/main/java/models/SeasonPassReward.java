package models;

import bq.Reward;

/** A reward the Summer Rush season pass (or one of its stages) opens. */
public class SeasonPassReward extends Reward {
    public SeasonPassReward(String rewardName, String rewardTexture, int rewardRarity) {
        super(rewardName, rewardTexture, rewardRarity);
    }
}
