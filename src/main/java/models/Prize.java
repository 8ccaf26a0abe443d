package models;

/**
 * A prize of an event: its id, name and picture; the Rostic's promotion also gives its status (0 not yet,
 * 1 can be taken, 2 taken) and the stage (promo range) it belongs to.
 */
public class Prize {
    private int id;
    private String name;
    private String texture;
    private int status;
    private int promoRange;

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

    public int getStatus() {
        return status;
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
}
