package bq;

/** A reward of the Summer Rush season pass: name, picture, rarity. */
public class Reward {
    public final String rewardName;
    public final String rewardTexture;
    public final int rewardRarity;

    public Reward(String rewardName, String rewardTexture, int rewardRarity) {
        this.rewardName = rewardName;
        this.rewardTexture = rewardTexture;
        this.rewardRarity = rewardRarity;
    }
}
