package types;

import com.telvinia.launcher.R;

/**
 * Whose account a bank deposit or withdrawal works on: the player's own (NONE), the organisation's
 * (ORG) or the family's (FAMILY). Each carries the texts (string ids) and the colour its screens show.
 */
public enum OrgType {
    NONE(R.string.bank_org_type_personal, R.string.bank_replenish, R.string.bank_withdraw, 0xFFFFFFFF),
    ORG(R.string.bank_org_type_org, R.string.bank_replenish_org, R.string.bank_withdraw_org, 0xFF5E9BFF),
    FAMILY(R.string.bank_org_type_family, R.string.bank_replenish_family, R.string.bank_withdraw_family, 0xFF5EDC8A);

    public final int title;
    public final int replenishText;
    public final int withdrawText;
    public final int color;

    OrgType(int title, int replenishText, int withdrawText, int color) {
        this.title = title;
        this.replenishText = replenishText;
        this.withdrawText = withdrawText;
        this.color = color;
    }
}
