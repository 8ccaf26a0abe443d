package xi;

/** The prize a daily-draws schedule plays for: its name, image and rarity. */
public class DrawItem {
    public final String name;
    public final String image;
    public final int rarity;

    public DrawItem(String name, String image, int rarity) {
        this.name = name;
        this.image = image;
        this.rarity = rarity;
    }
}
