package bq;

/** A Summer Rush booster as its buy confirmation shows it: id, name, picture, price. */
public class Booster {
    public final int id;
    public final String boosterName;
    public final String boosterTexture;
    public final int boosterPrice;

    public Booster(int id, String boosterName, String boosterTexture, int boosterPrice) {
        this.id = id;
        this.boosterName = boosterName;
        this.boosterTexture = boosterTexture;
        this.boosterPrice = boosterPrice;
    }
}
