package drom;

/** A reward a drom container can hold (its awards list): name, image and rarity (the craft's colours). */
public class DromReward {
    public String name;
    public String texture;
    public int rarity;

    public DromReward(String name, String texture, int rarity) {
        this.name = name;
        this.texture = texture;
        this.rarity = rarity;
    }
}
