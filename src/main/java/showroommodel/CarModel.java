package showroommodel;

/**
 * A car of the showroom: its id in the showroom, the engine's vehicle model id (for the seat
 * count), name, picture, price and its top speed, tank size and trunk slots. The engine sends rows
 * {@code [id, vehId, carName, carTexture, price, maxSpeed, maxFuel, trunkCounts]}.
 */
public class CarModel {
    private final int id;
    private final int vehId;
    private final String carName;
    private final String carTexture;
    private final int price;
    private final int maxSpeed;
    private final int maxFuel;
    private final int trunkCounts;

    public CarModel(int id, int vehId, String carName, String carTexture, int price, int maxSpeed, int maxFuel, int trunkCounts) {
        this.id = id;
        this.vehId = vehId;
        this.carName = carName;
        this.carTexture = carTexture;
        this.price = price;
        this.maxSpeed = maxSpeed;
        this.maxFuel = maxFuel;
        this.trunkCounts = trunkCounts;
    }

    public int getId() {
        return id;
    }

    public int getVehId() {
        return vehId;
    }

    public String getCarName() {
        return carName;
    }

    public String getCarTexture() {
        return carTexture;
    }

    public int getPrice() {
        return price;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public int getMaxFuel() {
        return maxFuel;
    }

    public int getTrunkCounts() {
        return trunkCounts;
    }
}
