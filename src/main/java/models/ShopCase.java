package models;

import bq.CaseModel;

/** A case of the Summer Rush store: besides what its confirmation shows, its status (0 for sale, 1 waiting) and the seconds until it is for sale again. */
public class ShopCase extends CaseModel {
    public final int caseStatus;
    public final int caseRemainingSeconds;

    public ShopCase(int id, String caseName, String caseTexture, int casePrice, int caseStatus, int caseRemainingSeconds) {
        super(id, caseName, caseTexture, casePrice);
        this.caseStatus = caseStatus;
        this.caseRemainingSeconds = caseRemainingSeconds;
    }
}
