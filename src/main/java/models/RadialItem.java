package models;

/**
 * One entry of a radial menu page: the page it opens (-1 for an action that opens nothing) and its
 * kind.
 */
public final class RadialItem {

    public final int page;
    public final ItemType type;

    public RadialItem(int page, ItemType type) {
        this.page = page;
        this.type = type;
    }
}
