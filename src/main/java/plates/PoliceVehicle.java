package plates;

import models.Vehicle;

/**
 * A vehicle of the player on the my-numbers tab: its plate text (empty: no plate), the plate's
 * style and the picture number the engine gives.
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
