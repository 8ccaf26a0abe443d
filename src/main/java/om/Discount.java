/*
 * Carries one Halloween promotion as the engine describes it: an id, a display name and picture,
 * its price in GC, the pumpkins, bullets and energy it grants, a booster name, a prize name and an
 * availability flag. The values are set once through the constructor and only read back through
 * the getters.
 */
package om;

/** A promotion of the Halloween event: what it gives and its GC price; only available ones are listed. */
public class Discount {
    private int id;
    private String name;
    private String texture;
    private int gc;
    private int pumpkins;
    private int bullets;
    private int energy;
    private String boosterName;
    private String prize;
    private boolean available;

    /**
     * Leaves every field at its default: numbers 0, strings null and available false.
     */
    public Discount() {
    }

    public Discount(int id, String name, String texture, int gc, int pumpkins, int bullets, int energy, String boosterName, String prize, boolean available) {
        this.id = id;
        this.name = name;
        this.texture = texture;
        this.gc = gc;
        this.pumpkins = pumpkins;
        this.bullets = bullets;
        this.energy = energy;
        this.boosterName = boosterName;
        this.prize = prize;
        this.available = available;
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

    public int getGc() {
        return gc;
    }

    public int getPumpkins() {
        return pumpkins;
    }

    public int getBullets() {
        return bullets;
    }

    public int getEnergy() {
        return energy;
    }

    public String getBoosterName() {
        return boosterName;
    }

    public String getPrize() {
        return prize;
    }

    public boolean isAvailable() {
        return available;
    }
}
