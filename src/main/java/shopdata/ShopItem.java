package shopdata;

/** An item of the monthly pass's shop: the event shop item the buy confirmation shows. */
public class ShopItem extends shop.ShopItem {
    public ShopItem(int id, String title, String textureName, int price) {
        super(id, title, textureName, price);
    }
}
