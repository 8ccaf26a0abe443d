package inventory;

/** Which grid of the trade screen an adapter fills: the player's inventory, the player's offer, the partner's offer. */
public enum TradeAdapterType {
    INVENTORY,
    YOUR_TRADE,
    HIS_TRADE
}
