package models;

/** A wheel model of the tuning shop: its id, name and price. Rows {@code [id, name, cost]}. */
public class WheelModel extends Vinyl {
    private final int id;

    public WheelModel(int id, String name, int cost) {
        super(name, cost);
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
