package items;

/** A resource of the inventory's resources tab (invResources_setItems): texture, name and count. */
public class InventoryItem {
    public int id;
    public String name;
    public String texture;
    public int count;

    public InventoryItem() {
    }

    public InventoryItem(int id, String name, String texture, int count) {
        this.id = id;
        this.name = name;
        this.texture = texture;
        this.count = count;
    }
}
