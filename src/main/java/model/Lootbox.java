package model;

/** A loot box of the bloggers' battle shop: id, title, texture, price in GC (0 or less: free). */
public class Lootbox {
    public int caseId;
    public String caseTitle;
    public String caseTexture;
    public int casePrice;

    public Lootbox() {
    }

    public Lootbox(int caseId, String caseTitle, String caseTexture, int casePrice) {
        this.caseId = caseId;
        this.caseTitle = caseTitle;
        this.caseTexture = caseTexture;
        this.casePrice = casePrice;
    }
}
