package auction;

/** A bet on a lot of the donate auction (donateAuctionInfo_setLotInfo): the bettor's nick and the sum in GC. */
public class AuctionBet {
    public String nick;
    public int betSum;

    public String getNick() {
        return nick;
    }

    public int getBetSum() {
        return betSum;
    }
}
