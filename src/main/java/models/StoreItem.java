/*
 * A read-only value whose fields are set only by the constructors and read through the getters;
 * the empty constructor leaves id and price at 0 and name and texture null.
 */
package models;

/** An item of the Halloween shop's store, priced in pumpkins. */
public class StoreItem {
    private int id;
    private String name;
    private String texture;
    private int price;

    public StoreItem() {
    }

    public StoreItem(int id, String name, String texture, int price) {
        this.id = id;
        this.name = name;
        this.texture = texture;
        this.price = price;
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

    public int getPrice() {
        return price;
    }
}
