package model;

/** An item of the player's that can be put up on the trading platform: id, name, picture, count, protected. */
public class TradingItem {
    private int id;
    private String name;
    private String textureName;
    private int count;
    private boolean isProtected;

    public TradingItem() {
    }

    public TradingItem(int id, String name, String textureName, int count, boolean isProtected) {
        this.id = id;
        this.name = name;
        this.textureName = textureName;
        this.count = count;
        this.isProtected = isProtected;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTextureName() {
        return textureName;
    }

    public int getCount() {
        return count;
    }

    public boolean isProtected() {
        return isProtected;
    }
}
