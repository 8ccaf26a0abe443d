package cases;

/** A prize of an event rating's prize list: the places it goes to, its name, picture and rarity. */
public class CaseItem {
    public final String places;
    public final String title;
    public final String texture;
    public final int rarity;

    public CaseItem(String places, String title, String texture, int rarity) {
        this.places = places;
        this.title = title;
        this.texture = texture;
        this.rarity = rarity;
    }
}
