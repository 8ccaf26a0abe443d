package auction;

/**
 * A lot the engine lists on the tablet's auctions (tabletAuctions_addLot): the list row shows its
 * name, its model on the second line, its address where the row ends, and the price reached so far.
 */
public class AuctionLot extends AuctionItem {
    public final int id;
    public final int currentBet;
    public final int minBet;
    public final String model;
    public final String address;

    public AuctionLot(int id, int price, int minBet, String name, String model, String address) {
        this.id = id;
        this.currentBet = price;
        this.minBet = minBet;
        this.model = model;
        this.address = address;
        this.name = name;
        this.nick = model;
        this.end = address;
        this.bet = price;
    }
}
