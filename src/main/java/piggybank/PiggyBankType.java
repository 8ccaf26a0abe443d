package piggybank;

import com.telvinia.launcher.R;

import strings.StringResources;

/**
 * What the piggy bank offers, by the type the engine sends: 0 nothing to break yet (its button
 * closes), 1 break it for its price, 2 and 3 break it with a bonus (double, triple). Each has its
 * background, its bonus label and its button's text.
 */
public abstract class PiggyBankType {
    private final int backgroundRes;
    private final int profitRes;

    PiggyBankType(int backgroundRes, int profitRes) {
        this.backgroundRes = backgroundRes;
        this.profitRes = profitRes;
    }

    public static PiggyBankType fromId(int id) {
        switch (id) {
            case 1:
                return new BreakType(R.drawable.piggy_bank_bg_1, R.string.piggy_bank_no_profit);
            case 2:
                return new BreakType(R.drawable.piggy_bank_bg_2, R.string.piggy_bank_profit_2);
            case 3:
                return new BreakType(R.drawable.piggy_bank_bg_3, R.string.piggy_bank_profit_3);
            default:
                return new NoneType();
        }
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getProfitRes() {
        return profitRes;
    }

    /** Whether the bonus label shows. */
    public boolean hasProfit() {
        return profitRes != R.string.piggy_bank_no_profit;
    }

    /** The button's text with the price in roubles. */
    public abstract String getButtonText(int cost);

    /** The button's text with the store's price text. */
    public abstract String formatPrice(String price);

    /** Nothing to break yet: the button closes the piggy bank. */
    public static final class NoneType extends PiggyBankType {
        NoneType() {
            super(R.drawable.piggy_bank_bg_0, R.string.piggy_bank_no_profit);
        }

        @Override
        public String getButtonText(int cost) {
            return StringResources.getString(R.string.piggy_bank_ok);
        }

        @Override
        public String formatPrice(String price) {
            return getButtonText(0);
        }
    }

    /** The piggy bank can be broken (bought) for its price. */
    public static final class BreakType extends PiggyBankType {
        BreakType(int backgroundRes, int profitRes) {
            super(backgroundRes, profitRes);
        }

        @Override
        public String getButtonText(int cost) {
            return StringResources.format(R.string.piggy_bank_break_for, String.valueOf(cost));
        }

        @Override
        public String formatPrice(String price) {
            return StringResources.format(R.string.piggy_bank_break_for_price, price);
        }
    }
}
