package gm;

import com.telvinia.launcher.R;

import strings.StringResources;

/**
 * A Halloween top-up offer (halloweenTopUp_setData): which resource (0 energy, 1 ammo, 2 silver
 * ammo, 3 lockpicks), its GC price per unit, the units an ad gives, the amount offered at first and
 * the range the player may buy. A Fixed offer (id 0) sells the offered amount in steps of it; a
 * Custom one lets the player pick any amount in the range.
 */
public abstract class BalanceType {
    public final int id;
    public final int type;
    public final int unitPrice;
    public final int adReward;
    public final int startAmount;
    public final int minAmount;
    public final int maxAmount;
    public final int step;

    BalanceType(int id, int type, int unitPrice, int unitReward, int stockDefaultCount, int minAmount, int maxAmount, int step) {
        this.id = id;
        this.type = type;
        this.unitPrice = unitPrice;
        this.adReward = unitReward;
        this.startAmount = stockDefaultCount;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
        this.step = step;
    }

    public String getTitle() {
        switch (type) {
            case 1: return StringResources.getString(R.string.hw_top_up_ammo);
            case 2: return StringResources.getString(R.string.hw_top_up_ammo_silver);
            case 3: return StringResources.getString(R.string.hw_top_up_lockpicks);
            default: return StringResources.getString(R.string.hw_top_up_energy);
        }
    }

    public int getImageResId() {
        switch (type) {
            case 1: return R.drawable.ic_hw_ammo;
            case 2: return R.drawable.ic_hw_ammo_silver;
            case 3: return R.drawable.ic_hw_lockpick;
            default: return R.drawable.ic_hw_energy;
        }
    }

    public abstract String getButtonText();

    /** The offered amount, bought in steps of itself. */
    public static final class Fixed extends BalanceType {
        public Fixed(int id, int type, int unitPrice, int unitReward, int stockDefaultCount, int minAmount, int maxAmount) {
            super(id, type, unitPrice, unitReward, stockDefaultCount, minAmount, maxAmount, Math.max(stockDefaultCount, 1));
        }

        @Override
        public String getButtonText() {
            return StringResources.format(R.string.hw_top_up_buy_fixed, startAmount);
        }
    }

    /** Any amount in the range, one unit at a time. */
    public static final class Custom extends BalanceType {
        public Custom(int id, int type, int unitPrice, int unitReward, int stockDefaultCount, int minAmount, int maxAmount) {
            super(id, type, unitPrice, unitReward, stockDefaultCount, minAmount, maxAmount, 1);
        }

        @Override
        public String getButtonText() {
            return StringResources.getString(R.string.hw_top_up_buy_custom);
        }
    }
}
