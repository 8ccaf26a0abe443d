package nh;

/**
 * One kind of goods the buyer takes: its price per piece, how many the player has to sell
 * ({@code count}) and how many more the buyer takes today ({@code limit}). The engine sends the
 * list as rows {@code [id, name, desc, textureName, price, count, limit]}.
 */
public class BuyerItem {
    private final int id;
    private final String name;
    private final String desc;
    private final String textureName;
    private final int price;
    private final int count;
    private final int limit;

    public BuyerItem(int id, String name, String desc, String textureName, int price, int count, int limit) {
        this.id = id;
        this.name = name;
        this.desc = desc;
        this.textureName = textureName;
        this.price = price;
        this.count = count;
        this.limit = limit;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getTextureName() {
        return textureName;
    }

    public int getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public int getLimit() {
        return limit;
    }
}
