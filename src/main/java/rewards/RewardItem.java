package rewards;

/** A prize shown in a pirates prize list: its picture, name and rarity (0..4). */
public class RewardItem {
    public String textureName;
    public String name;
    public int rarity;

    public RewardItem(String textureName, String name, int rarity) {
        this.textureName = textureName;
        this.name = name;
        this.rarity = rarity;
    }
}
