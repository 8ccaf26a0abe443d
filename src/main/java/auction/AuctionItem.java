package auction;

/** A row of the tablet's auction list: the lot's name, the second line under it, the end, the bet. */
public class AuctionItem {
    public String name;
    public String nick;
    public String end;
    public int bet;
}
