package wp;

/** A prize as the summer prizes' result and info cards show it: name, texture, rarity (an index of the inventory's rarity colours). */
public interface PrizeEntry {
    String getPrizeName();

    String getPrizeTexture();

    int getPrizeRarity();
}
