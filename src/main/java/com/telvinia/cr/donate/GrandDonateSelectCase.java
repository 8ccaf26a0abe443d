package com.telvinia.cr.donate;

import com.telvinia.launcher.R;

/**
 * The donate shop's case picker. Written here with only what the daily reward calendars use: the
 * kinds of case (each with the texture of its picture) and the classes of reward items (each with
 * its label); the case picker screen itself (CaseInfo, CaseItem, CaseRarity and the screen members
 * GrandDonate and GrandDonateMenu call) belongs with the donate shop.
 */
public class GrandDonateSelectCase {

    /** A kind of case; the engine sends its index. */
    public enum DonateCase {
        STANDARD("case_standard"),
        RARE("case_rare"),
        EPIC("case_epic"),
        LEGENDARY("case_legendary"),
        VEHICLE("case_vehicle"),
        SKIN("case_skin");

        /** The name of the case's picture (see ui.ImageLoader). */
        public final String texture;

        DonateCase(String texture) {
            this.texture = texture;
        }
    }

    /** The class of a reward item; the engine sends its index. */
    public enum Category {
        MONEY(R.string.dr_category_money),
        DONATE(R.string.dr_category_donate),
        VEHICLE(R.string.dr_veh),
        SKIN(R.string.dr_skin),
        ACCESSORY(R.string.dr_accs),
        CASE(R.string.dr_category_case),
        ITEM(R.string.dr_category_item);

        /** The label shown under the item. */
        public final int titleRes;

        Category(int titleRes) {
            this.titleRes = titleRes;
        }
    }
}
