package models;

/**
 * A prize of an event: its id, name and picture; the Rostic's promotion also gives its status (0 not yet,
 * 1 can be taken, 2 taken) and the stage (promo range) it belongs to; the hot prizes give its price and the
 * seconds until it can be taken (0: it can be bought now for its price).
 */
public class Prize {
    private int id;
    private String name;
    private String texture;
    private int status;
    private int promoRange;
    private int value;
    private int timeToGet;

    public Prize() {
    }

    public Prize(int id, String name, String texture) {
        this.id = id;
        this.name = name;
        this.texture = texture;
    }

    public Prize(int id, int status, int promoRange, String name, String texture) {
        this.id = id;
        this.status = status;
        this.promoRange = promoRange;
        this.name = name;
        this.texture = texture;
    }

    /** A hot prize: id, name, picture, price, status, seconds until it can be taken. */
    public Prize(int id, String name, String texture, int value, int status, int timeToGet) {
        this.id = id;
        this.name = name;
        this.texture = texture;
        this.value = value;
        this.status = status;
        this.timeToGet = timeToGet;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPromoRange() {
        return promoRange;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTexture() {
        return texture;
    }

    public String getImageName() {
        return texture;
    }

    public int getValue() {
        return value;
    }

    public int getTimeToGet() {
        return timeToGet;
    }
}
