package up;

/**
 * One craft recipe as the engine sends it in craft_setData: the item it makes, its rarity (an index
 * into GrandCraft.rarityColors, 0..3) and its texture name.
 */
public class CraftItem {
    public int id;
    public String name;
    public int rarity;
    public String texture;

    public CraftItem() {
    }

    public CraftItem(int id, String name, int rarity, String texture) {
        this.id = id;
        this.name = name;
        this.rarity = rarity;
        this.texture = texture;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRarity() {
        return rarity;
    }

    public String getTexture() {
        return texture;
    }
}
