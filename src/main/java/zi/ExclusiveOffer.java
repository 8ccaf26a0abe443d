package zi;

/**
 * An exclusive offer of the donate shop, as the engine sends it (donateExclusiveOffers_addOffer,
 * one row or object): its product id, name, picture, price in GC, the old price it is cut from, and
 * whether it is a pack.
 */
public class ExclusiveOffer implements OfferData {
    public String productId;
    public String title;
    public String image;
    public int price;
    public int discount;
    public boolean pack;

    public String getProductId() {
        return productId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    @Override
    public int getPrice() {
        return price;
    }

    @Override
    public int getDiscount() {
        return discount;
    }

    public boolean isPack() {
        return pack;
    }

    @Override
    public String toString() {
        return "ExclusiveOffer{" + productId + ", " + title + ", " + price + " GC (was " + discount + "), pack " + pack + "}";
    }
}
