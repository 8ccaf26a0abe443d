package models;

/** A vehicle the player may race a Summer Rush mode in: id, name, picture. */
public class CarItem {
    public final int id;
    public final String name;
    public final String texture;

    public CarItem(int id, String name, String texture) {
        this.id = id;
        this.name = name;
        this.texture = texture;
    }
}
