package rewards;

/** The main reward of a battle pass level: name, picture, type (a RewardType ordinal) and rarity (0: normal, else premium). */
public class GlobalReward {
    private final String name;
    private final String texture;
    private final int type;
    private final int rarity;

    public GlobalReward(String name, String texture, int type, int rarity) {
        this.name = name;
        this.texture = texture;
        this.type = type;
        this.rarity = rarity;
    }

    public String getName() {
        return name;
    }

    public String getTexture() {
        return texture;
    }

    public int getType() {
        return type;
    }

    public int getRarity() {
        return rarity;
    }
}
