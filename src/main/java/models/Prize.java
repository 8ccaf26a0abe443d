package models;

/**
 * A prize of the hot prizes: id, name, picture, price, status (0 locked, 1 ready to take, 2 taken)
 * and the seconds until it can be taken (0: it can be bought now for its price).
 */
public class Prize {
    private final int id;
    private final String name;
    private final String imageName;
    private final int value;
    private int status;
    private final int timeToGet;

    public Prize(int id, String name, String imageName, int value, int status, int timeToGet) {
        this.id = id;
        this.name = name;
        this.imageName = imageName;
        this.value = value;
        this.status = status;
        this.timeToGet = timeToGet;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageName() {
        return imageName;
    }

    public int getValue() {
        return value;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTimeToGet() {
        return timeToGet;
    }
}
