package zi;

/** An exclusive offer as its buy confirmation shows it: the name, the price in GC and the old price it is cut from. */
public interface OfferData {
    String getTitle();

    int getPrice();

    int getDiscount();
}
