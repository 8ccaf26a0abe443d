/*
 * One Halloween rating row: a player's place, name and points, plus the prize that place earns,
 * given as name, texture and rarity. Values enter only through the six-argument constructor, and
 * with no setters they are read-only from outside.
 */
package prizes;

/** A row of the Halloween rating: place, player, points and the prize of the place. */
public class HalloweenPrize {
    private int place;
    private String name;
    private int points;
    private String prizeName;
    private String textureName;
    private int rarity;

    /**
     * Leaves place, points and rarity at zero and the strings null.
     */
    public HalloweenPrize() {
    }

    public HalloweenPrize(int place, String name, int points, String prizeName, String textureName, int rarity) {
        this.place = place;
        this.name = name;
        this.points = points;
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

    public int getPoints() {
        return points;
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
