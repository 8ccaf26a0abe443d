package carnivaldata;

/** One of the carnival's main prizes (a row of grandCarnival_open): its name and texture. */
public class CarnivalPrize {
    private final String name;
    private final String texture;

    public CarnivalPrize(String name, String texture) {
        this.name = name;
        this.texture = texture;
    }

    public String getName() { return name; }
    public String getTexture() { return texture; }
}
