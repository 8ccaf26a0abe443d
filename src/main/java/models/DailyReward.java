package models;

/** A day of the expedition's daily rewards: the prize, how many, its rarity, and whether it is taken or can be. */
public class DailyReward {
    private final int id;
    private final String name;
    private final String texture;
    private final int value;
    private final int rarity;
    private final boolean canTake;
    private final boolean taken;

    public DailyReward(int id, String name, String texture, int value, int rarity, boolean canTake, boolean taken) {
        this.id = id;
        this.name = name;
        this.texture = texture;
        this.value = value;
        this.rarity = rarity;
        this.canTake = canTake;
        this.taken = taken;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTexture() {
        return texture;
    }

    public int getValue() {
        return value;
    }

    public int getRarity() {
        return rarity;
    }

    public boolean isCanTake() {
        return canTake;
    }

    public boolean isTaken() {
        return taken;
    }
}
