package models;

/**
 * A prize of the bloggers' battle season pass: its index on the free or the premium line, whether it
 * is premium, its name and texture, and whether it can be taken and was taken. A row
 * [index, premium, name, texture, can take, taken].
 */
public class SeasonPassLevel {
    public int prizeIndex;
    public boolean isPremium;
    public String name;
    public String texture;
    public boolean canTake;
    public boolean taken;

    public SeasonPassLevel() {
    }

    public SeasonPassLevel(int prizeIndex, boolean isPremium, String name, String texture, boolean canTake, boolean taken) {
        this.prizeIndex = prizeIndex;
        this.isPremium = isPremium;
        this.name = name;
        this.texture = texture;
        this.canTake = canTake;
        this.taken = taken;
    }
}
