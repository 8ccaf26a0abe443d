package auction;

/** The kinds of property on auction; the ordinal is what the engine gets (tablet_getAuctions). */
public enum AuctionType {
    HOUSES,
    APARTMENTS,
    BUSINESSES
}
