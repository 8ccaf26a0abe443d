package xi;

/** A prize of the expedition map: its picture, name and rarity. */
public class Prize {
    public String textureName;
    public String name;
    public int rarity;

    public Prize(String textureName, String name, int rarity) {
        this.textureName = textureName;
        this.name = name;
        this.rarity = rarity;
    }
}
