package models;

/** A cash collectors' route the engine offers: its id, name, number of points (stops) and pay. */
public class Route {
    public final int id;
    public final String name;
    public final int points;
    public final int salary;

    public Route(int id, String name, int points, int salary) {
        this.id = id;
        this.name = name;
        this.points = points;
        this.salary = salary;
    }
}
