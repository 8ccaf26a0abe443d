/*
 * Each entry holds one day's reward exactly as constructed, and there are no setters, so a change
 * of state means building a new DailyReward. The no-argument constructor leaves the numbers at 0,
 * the strings null and both flags false.
 */
package nm;

/** A day of the Halloween daily rewards: the reward and whether it is taken or can be taken. */
public class DailyReward {
    private int id;
    private String name;
    private int value;
    private String texture;
    private int rarity;
    private boolean taken;
    private boolean canTake;

    public DailyReward() {
    }

    /**
     * The arguments are copied to the fields in the same order, with no checks.
     */
    public DailyReward(int id, String name, int value, String texture, int rarity, boolean taken, boolean canTake) {
        this.id = id;
        this.name = name;
        this.value = value;
        this.texture = texture;
        this.rarity = rarity;
        this.taken = taken;
        this.canTake = canTake;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public String getTexture() {
        return texture;
    }

    public int getRarity() {
        return rarity;
    }

    public boolean isTaken() {
        return taken;
    }

    public boolean isCanTake() {
        return canTake;
    }
}
