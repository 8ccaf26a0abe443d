package discounts;

import com.telvinia.launcher.R;

import promo.DiscountType;

/**
 * The discount promo styles the engine picks for the HUD's discount button
 * (GrandHud.showOpenDiscountPromo, types 1 to 4): the button's image and the colour of its extra
 * text, and, as a {@link DiscountType}, the look of the popup the button opens. Basic is the standard
 * promo and Extended the one with bonus coins, each in two colourings.
 */
public abstract class SettingAnnotation extends DiscountType {

    private final int imageRes;
    private final int textColor;

    protected SettingAnnotation(DiscountType look, int imageRes, int textColor) {
        super(look.getBackgroundRes(), look.getGirlImageRes(), look.getTitle(), look.getTitleColor(),
                look.getPackBackgroundRes(), look.getCoinsBackgroundColor(), look instanceof Special.Extended);
        this.imageRes = imageRes;
        this.textColor = textColor;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getTextColor() {
        return textColor;
    }

    public static final class Basic {
        private Basic() {
        }

        public static final class First extends SettingAnnotation {
            public First() {
                super(new Promo.Standard(), R.drawable.hud_discount_basic_1, 0xFFFFFFFF);
            }
        }

        public static final class Second extends SettingAnnotation {
            public Second() {
                super(new Promo.Standard(), R.drawable.hud_discount_basic_2, 0xFFFFD54F);
            }
        }
    }

    public static final class Extended {
        private Extended() {
        }

        public static final class First extends SettingAnnotation {
            public First() {
                super(new Special.Extended(), R.drawable.hud_discount_extended_1, 0xFFFFFFFF);
            }
        }

        public static final class Second extends SettingAnnotation {
            public Second() {
                super(new Special.Extended(), R.drawable.hud_discount_extended_2, 0xFFFF8A80);
            }
        }
    }
}
