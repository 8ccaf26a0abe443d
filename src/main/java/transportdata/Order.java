package transportdata;

/** A transport company order as the engine lists it: id, required level, route type, pay, title. */
public class Order {
    public final int id;
    public final int level;
    public final int type;
    public final int price;
    public final String title;

    public Order(int id, int level, int type, int price, String title) {
        this.id = id;
        this.level = level;
        this.type = type;
        this.price = price;
        this.title = title;
    }
}
