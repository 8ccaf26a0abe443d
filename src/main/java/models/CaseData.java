package models;

/** A case of the Halloween shop, priced in GC. */
public class CaseData implements items.CaseItem {
    private int id;
    private String name;
    private String texture;
    private int gc;

    public CaseData() {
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
