package schoolmodel;

/** An item of the school shop (a row of schoolDiaryShop_setData): id, title, texture, price in bells. */
public class ItemData {
    private final int id;
    private final String title;
    private final String texture;
    private final int price;

    public ItemData(int id, String title, String texture, int price) {
        this.id = id;
        this.title = title;
        this.texture = texture;
        this.price = price;
    }

    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getTexture() { return texture; }
    public int getPrice() { return price; }
}
