package promo;

import android.view.View;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.SessionManager.SessionInfo.Pack;

import formatting.NumberFormatter;

/**
 * The look of the discount pack popup (GrandDiscount): background, girl, title and its colour and
 * font, the plates behind the three packs and behind their coins, and which texts a pack shows. A
 * standard promo shows each pack's discount percent; an extended one shows the bonus coins instead.
 */
public abstract class DiscountType {

    private final int backgroundRes;
    private final int girlImageRes;
    private final int titleRes;
    private final int titleColor;
    private final int[] packBackgroundRes;
    private final int coinsBackgroundColor;
    private final boolean extended;

    protected DiscountType(int backgroundRes, int girlImageRes, int titleRes, int titleColor,
                           int[] packBackgroundRes, int coinsBackgroundColor, boolean extended) {
        this.backgroundRes = backgroundRes;
        this.girlImageRes = girlImageRes;
        this.titleRes = titleRes;
        this.titleColor = titleColor;
        this.packBackgroundRes = packBackgroundRes;
        this.coinsBackgroundColor = coinsBackgroundColor;
        this.extended = extended;
    }

    public int getBackgroundRes() {
        return backgroundRes;
    }

    public int getGirlImageRes() {
        return girlImageRes;
    }

    /** The title, a string resource. */
    public int getTitle() {
        return titleRes;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getTitleFontRes() {
        return R.font.akrobat_extra_bold;
    }

    /** One plate per pack slot (three). */
    public int[] getPackBackgroundRes() {
        return packBackgroundRes;
    }

    public int getCoinsBackgroundColor() {
        return coinsBackgroundColor;
    }

    public CharSequence getCoinsText(Pack pack) {
        return NumberFormatter.format(pack.coins);
    }

    public CharSequence getCoinsExtraText(Pack pack) {
        return "+" + NumberFormatter.format(pack.bonusCoins);
    }

    /** The bonus coins and the arrow before them: shown only by an extended promo. */
    public int getExtraVisibility() {
        return extended ? View.VISIBLE : View.GONE;
    }

    /** The discount percent: shown only by a standard promo. */
    public int getDiscountPercentVisibility() {
        return extended ? View.GONE : View.VISIBLE;
    }

    static final int[] STANDARD_PACKS = {R.drawable.discount_pack_bg_1, R.drawable.discount_pack_bg_2, R.drawable.discount_pack_bg_3};
    static final int[] EXTENDED_PACKS = {R.drawable.discount_pack_bg_3, R.drawable.discount_pack_bg_2, R.drawable.discount_pack_bg_1};

    public static final class Promo {
        private Promo() {
        }

        public static class Standard extends DiscountType {
            public Standard() {
                super(R.drawable.discount_bg_standard, R.drawable.discount_girl, R.string.discount_title_standard,
                        0xFFFFFFFF, STANDARD_PACKS, 0xFF1E88E5, false);
            }
        }
    }

    public static final class Special {
        private Special() {
        }

        public static class Extended extends DiscountType {
            public Extended() {
                super(R.drawable.discount_bg_extended, R.drawable.discount_girl, R.string.discount_title_extended,
                        0xFFFFD54F, EXTENDED_PACKS, 0xFF8E24AA, true);
            }
        }
    }
}
