package monthlydata;

/** One pack of the monthly pass (a row of monthly_setPackInfo): id 0-3, price, old price, seconds until it opens, bought. */
public class MonthlyPack {
    private int packId;
    private int price;
    private int discount;
    private int timeToOpen;
    private boolean purchased;

    public MonthlyPack(int packId, int price, int discount, int timeToOpen, boolean purchased) {
        this.packId = packId;
        this.price = price;
        this.discount = discount;
        this.timeToOpen = timeToOpen;
        this.purchased = purchased;
    }

    public int getPackId() { return packId; }
    public int getPrice() { return price; }
    public int getDiscount() { return discount; }
    public int getTimeToOpen() { return timeToOpen; }
    public void setTimeToOpen(int timeToOpen) { this.timeToOpen = timeToOpen; }
    public boolean isPurchased() { return purchased; }
    public void setPurchased(boolean purchased) { this.purchased = purchased; }
}
