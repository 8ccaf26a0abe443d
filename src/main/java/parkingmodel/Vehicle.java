package parkingmodel;

/**
 * A vehicle of the player's on the car parking screen: its id, name and picture, whether it is out
 * on the map now (spawned), whether it is exclusive (can not be sold), a favourite, and the seconds
 * left of a temporary one (0: its own for good). The engine sends rows
 * {@code [id, carName, carTexture, spawned, exclusive, favorite, timeToEnd]}.
 */
public class Vehicle {
    private final int id;
    private final String carName;
    private final String carTexture;
    private final boolean spawned;
    private final boolean exclusive;
    private final boolean favorite;
    private final int timeToEnd;

    public Vehicle(int id, String carName, String carTexture, boolean spawned, boolean exclusive, boolean favorite, int timeToEnd) {
        this.id = id;
        this.carName = carName;
        this.carTexture = carTexture;
        this.spawned = spawned;
        this.exclusive = exclusive;
        this.favorite = favorite;
        this.timeToEnd = timeToEnd;
    }

    public int getId() {
        return id;
    }

    public String getCarName() {
        return carName;
    }

    public String getCarTexture() {
        return carTexture;
    }

    public boolean isSpawned() {
        return spawned;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public int getTimeToEnd() {
        return timeToEnd;
    }
}
