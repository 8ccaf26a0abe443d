package on;

/**
 * One of the prize festival's main prizes (a row of prizeFestival_setPrizes): texture, name, rarity
 * (a palette index, else the colour itself) and whether the player has received it.
 */
public class MainPrize {
    private final String texture;
    private final String name;
    private final int rarity;
    private final boolean received;

    public MainPrize(String texture, String name, int rarity, boolean received) {
        this.texture = texture;
        this.name = name;
        this.rarity = rarity;
        this.received = received;
    }

    public String getTexture() { return texture; }
    public String getName() { return name; }
    public int getRarity() { return rarity; }
    public boolean isReceived() { return received; }
}
