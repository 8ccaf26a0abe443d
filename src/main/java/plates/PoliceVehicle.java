package plates;

import models.Vehicle;

/**
 * One of the player's vehicles on the plate screens: its id and name, the plate it carries (empty:
 * none), the plate's type and its picture's index.
 */
public class PoliceVehicle extends Vehicle {
    public final String plate;
    public final PoliceNumber.NumberType type;
    public final int image;

    public PoliceVehicle(int id, String name, String plate, PoliceNumber.NumberType type, int image) {
        super(id, name);
        this.plate = plate;
        this.type = type;
        this.image = image;
    }
}
