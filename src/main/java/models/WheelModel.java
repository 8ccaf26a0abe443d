package models;

/** A wheel model of the tuning shop: its id, name and price. Rows {@code [id, name, cost]}. */
public class WheelModel {
    private final int id;
    private final String name;
    private final int cost;

    public WheelModel(int id, String name, int cost) {
        this.id = id;
        this.name = name;
        this.cost = cost;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCost() {
        return cost;
    }
}
