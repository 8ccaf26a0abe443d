package bloggers;

/**
 * An upgrade card of the bloggers' battle upgrades pages: id, title, level, the subscribers and tube
 * coins it brings, its prize (title, texture, rarity; an empty texture: none), its button status
 * (0 upgrade, 1 upgrading: the wait can be skipped, 2 buy for GC), the button's price and the seconds
 * until the upgrade ends. A row of those eleven values.
 */
public class BloggersCardItem {
    public int cardId;
    public String cardTitle;
    public int cardLevel;
    public int cardSubs;
    public int cardTubecoins;
    public String cardPrizeTitle;
    public String cardPrizeTexture;
    public int cardPrizeRarity;
    public int btnStatus;
    public int btnCost;
    public int timeToUpgrade;

    public BloggersCardItem() {
    }

    public BloggersCardItem(int cardId, String cardTitle, int cardLevel, int cardSubs, int cardTubecoins,
                            String cardPrizeTitle, String cardPrizeTexture, int cardPrizeRarity, int btnStatus,
                            int btnCost, int timeToUpgrade) {
        this.cardId = cardId;
        this.cardTitle = cardTitle;
        this.cardLevel = cardLevel;
        this.cardSubs = cardSubs;
        this.cardTubecoins = cardTubecoins;
        this.cardPrizeTitle = cardPrizeTitle;
        this.cardPrizeTexture = cardPrizeTexture;
        this.cardPrizeRarity = cardPrizeRarity;
        this.btnStatus = btnStatus;
        this.btnCost = btnCost;
        this.timeToUpgrade = timeToUpgrade;
    }
}
