package models;

/**
 * A container put up at the drom container auction: its name and image, its starting price and the
 * seconds until its auction starts (0: going on now).
 */
public class DromAuction {
    public String name;
    public String texture;
    public int price;
    public int timeToStart;

    public DromAuction(String name, String texture, int price, int timeToStart) {
        this.name = name;
        this.texture = texture;
        this.price = price;
        this.timeToStart = timeToStart;
    }
}
