package model;

/**
 * A family upgrade: whether it shows, its title and price in FP, the value now and after, their
 * units, its page of pages, and whether it is at the top level.
 */
public class UpgradeSlotInfo {
    public final boolean visible;
    public final String header;
    public final int fp;
    public final int from;
    public final int to;
    public final String fromType;
    public final String toType;
    public final int page;
    public final int pages;
    public final boolean maxLevel;

    public UpgradeSlotInfo(boolean visible, String header, int fp, int from, int to, String fromType, String toType,
                           int page, int pages, boolean maxLevel) {
        this.visible = visible;
        this.header = header;
        this.fp = fp;
        this.from = from;
        this.to = to;
        this.fromType = fromType;
        this.toType = toType;
        this.page = page;
        this.pages = pages;
        this.maxLevel = maxLevel;
    }
}
