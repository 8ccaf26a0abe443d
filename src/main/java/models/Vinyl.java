package models;

/** A vinyl of the tuning shop: its name (what the vehicle applies and the purchase names) and its price. Rows {@code [name, cost]}. */
public class Vinyl {
    private final String name;
    private final int cost;

    public Vinyl(String name, int cost) {
        this.name = name;
        this.cost = cost;
    }

    public String getName() {
        return name;
    }

    public int getCost() {
        return cost;
    }
}
