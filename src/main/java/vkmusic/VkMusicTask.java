package vkmusic;

/**
 * A task of the VK Music promo: id, title, description, status (0 not started, 1 under way, 2 done,
 * 3 failed) and its reward (name, texture, rarity: an index into the rarity colours, or a colour).
 * The engine sends it as a row [id, title, description, status, reward name, reward texture, rarity].
 */
public class VkMusicTask {
    private int id;
    private String title;
    private String desc;
    private int status;
    private String rewardName;
    private String rewardTexture;
    private int rewardRarity;

    public VkMusicTask() {
    }

    public VkMusicTask(int id, String title, String desc, int status, String rewardName, String rewardTexture, int rewardRarity) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.status = status;
        this.rewardName = rewardName;
        this.rewardTexture = rewardTexture;
        this.rewardRarity = rewardRarity;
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

    public int getStatus() {
        return status;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getRewardTexture() {
        return rewardTexture;
    }

    public int getRewardRarity() {
        return rewardRarity;
    }
}
