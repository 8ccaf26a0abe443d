package auction;

import donate.DonateItem;

/**
 * A lot of the donate auction, as the engine sends it (donateSelectAuction_addLot, one row or
 * object): its id, name, texture, when the auction ends (unix seconds), and the last bet (the
 * bettor's nick, empty when nobody has bet yet, and the sum in GC).
 */
public class Lot implements DonateItem {
    public int id;
    public String title;
    public String textureName;
    public long endTimestamp;
    public String lastBetNick;
    public int lastBetSum;

    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getTextureName() {
        return textureName;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public String getLastBetNick() {
        return lastBetNick;
    }

    public void setLastBetNick(String lastBetNick) {
        this.lastBetNick = lastBetNick;
    }

    public int getLastBetSum() {
        return lastBetSum;
    }

    public void setLastBetSum(int lastBetSum) {
        this.lastBetSum = lastBetSum;
    }
}
