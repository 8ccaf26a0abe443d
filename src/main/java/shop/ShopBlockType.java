package shop;

/** The three blocks of the Halloween shop: store items, cases, boosters. */
public enum ShopBlockType {
    BLOCK1, BLOCK2, BLOCK3
}
