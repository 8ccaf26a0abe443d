package models;

/** A prize of a Rostic's stage as the rewards list shows it: name, picture, taken, takeable, the stage it belongs to. */
public class PrizeItem {
    public final int id;
    public final String name;
    public final String icon;
    public final boolean isClaimed;
    public final boolean isEnough;
    public final int promoNeeded;

    public PrizeItem(int id, String name, String icon, boolean isClaimed, boolean isEnough, int promoNeeded) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.isClaimed = isClaimed;
        this.isEnough = isEnough;
        this.promoNeeded = promoNeeded;
    }
}
