package lots;

/** One seller's lot of an item on the trading platform: id, seller, count, price per item, VIP, minutes left. */
public class LotItem {
    private int id;
    private String owner;
    private int count;
    private int price;
    private boolean isVip;
    private int timeToEnd;

    public LotItem() {
    }

    public LotItem(int id, String owner, int count, int price, boolean isVip, int timeToEnd) {
        this.id = id;
        this.owner = owner;
        this.count = count;
        this.price = price;
        this.isVip = isVip;
        this.timeToEnd = timeToEnd;
    }

    public int getId() {
        return id;
    }

    public String getOwner() {
        return owner;
    }

    public int getCount() {
        return count;
    }

    public int getPrice() {
        return price;
    }

    public boolean isVip() {
        return isVip;
    }

    public int getTimeToEnd() {
        return timeToEnd;
    }
}
