package models;

/**
 * A case of the Halloween shop, priced in GC; also a case of the ultimate cases (a row of ultimateCases_open:
 * case id, heading id, name, texture, GC price).
 */
public class CaseData implements items.CaseItem {
    private int id;
    private String name;
    private String texture;
    private int gc;

    public int caseId;
    public int titleId;
    public String caseName;
    public String caseTexture;
    public int casePrice;
    public CaseData() {
    }
    public CaseData(int caseId, int titleId, String caseName, String caseTexture, int casePrice) {
        this.caseId = caseId;
        this.titleId = titleId;
        this.caseName = caseName;
        this.caseTexture = caseTexture;
        this.casePrice = casePrice;
    }

    public CaseData(int id, String name, String texture, int gc) {
        this.id = id;
        this.name = name;
        this.texture = texture;
        this.gc = gc;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getTexture() {
        return texture;
    }

    @Override
    public int getGc() {
        return gc;
    }
}
