package models;

/** One container of the auction list: its price, seconds until the auction starts, its rarity, name and image. */
public class Container {
    public final int price;
    public final int timeToStart;
    public final int rarity;
    public final String name;
    public final String image;

    public Container(int price, int timeToStart, int rarity, String name, String image) {
        this.price = price;
        this.timeToStart = timeToStart;
        this.rarity = rarity;
        this.name = name;
        this.image = image;
    }
}
