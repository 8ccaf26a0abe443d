package bq;

/** A Summer Rush case as its buy confirmation shows it: id, name, picture, price. */
public class CaseModel {
    public final int id;
    public final String caseName;
    public final String caseTexture;
    public final int casePrice;

    public CaseModel(int id, String caseName, String caseTexture, int casePrice) {
        this.id = id;
        this.caseName = caseName;
        this.caseTexture = caseTexture;
        this.casePrice = casePrice;
    }
}
