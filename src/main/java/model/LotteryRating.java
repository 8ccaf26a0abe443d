package model;

/** A row of the national lottery rating: place, player, tickets and the prize of the place. */
public class LotteryRating {
    private int place;
    private String name;
    private int value;
    private String prizeName;
    private String textureName;
    private int rarity;

    public LotteryRating() {
    }

    public LotteryRating(int place, String name, int value, String prizeName, String textureName, int rarity) {
        this.place = place;
        this.name = name;
        this.value = value;
        this.prizeName = prizeName;
        this.textureName = textureName;
        this.rarity = rarity;
    }

    public int getPlace() {
        return place;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public String getTextureName() {
        return textureName;
    }

    public int getRarity() {
        return rarity;
    }
}
