package models;

/**
 * A vehicle of the player offered in the police vehicle picker: its id and its name.
 */
public class Vehicle {
    public final int id;
    public final String name;

    public Vehicle(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
