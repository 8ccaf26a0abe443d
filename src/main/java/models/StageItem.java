package models;

import java.util.List;

/** A stage of the Rostic's rewards list: the promo codes it needs, its name, whether it is reached, its prizes. */
public class StageItem {
    public final int promoNeeded;
    public final String name;
    public final boolean isUnlocked;
    public final List<PrizeItem> prizes;

    public StageItem(int promoNeeded, String name, boolean isUnlocked, List<PrizeItem> prizes) {
        this.promoNeeded = promoNeeded;
        this.name = name;
        this.isUnlocked = isUnlocked;
        this.prizes = prizes;
    }
}
