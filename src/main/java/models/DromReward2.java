package models;

/**
 * A reward shown when a drom container is opened: {@code id} 0 is the one won, the others are what
 * else the container held; its name, image and rarity (an index into the craft's rarity colours).
 */
public class DromReward2 {
    public int id;
    public String rewardName;
    public String rewardTexture;
    public int rewardRarity;

    public DromReward2(int id, String rewardName, String rewardTexture, int rewardRarity) {
        this.id = id;
        this.rewardName = rewardName;
        this.rewardTexture = rewardTexture;
        this.rewardRarity = rewardRarity;
    }
}
