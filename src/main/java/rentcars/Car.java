package rentcars;

/**
 * A taxi car for rent: its id, class (the CarClass ordinal: 0 economy, 1 comfort, 2 business),
 * name, rent price and picture. The engine sends rows {@code [id, type, name, price, textureName]}.
 */
public class Car {
    public final int id;
    public final int type;
    public final String name;
    public final int price;
    public final String textureName;

    public Car(int id, int type, String name, int price, String textureName) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.price = price;
        this.textureName = textureName;
    }
}
