package models;

/**
 * A container of the drom event: its id, name and image, what it is paid with ({@code type} 0: Drom
 * coins, 1: tickets) and its price.
 */
public class DromCase {
    public int caseId;
    public String caseName;
    public String caseTexture;
    public int type;
    public int cost;

    public DromCase(int caseId, String caseName, String caseTexture, int type, int cost) {
        this.caseId = caseId;
        this.caseName = caseName;
        this.caseTexture = caseTexture;
        this.type = type;
        this.cost = cost;
    }
}
