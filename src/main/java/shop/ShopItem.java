package shop;

/** An item of an event shop (a row of the shop's addShopItem): id, title, texture, price. */
public class ShopItem {
    private final int id;
    private final String title;
    private final String textureName;
    private final int price;

    public ShopItem(int id, String title, String textureName, int price) {
        this.id = id;
        this.title = title;
        this.textureName = textureName;
        this.price = price;
    }

    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getTextureName() { return textureName; }
    public int getPrice() { return price; }
}
