/*
 * Stores one Halloween shop booster behind the getters that items.BoosterItem declares, and the
 * full constructor is the only code that sets its private fields.
 */
package models;

/** A booster of the Halloween shop, priced in GC. */
public class Booster implements items.BoosterItem {
    private int id;
    private String name;
    private String desc;
    private String texture;
    private int gc;

    /**
     * With no arguments, id and gc stay 0 and name, desc and texture stay null.
     */
    public Booster() {
    }

    public Booster(int id, String name, String desc, String texture, int gc) {
        this.id = id;
        this.name = name;
        this.desc = desc;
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
    public String getDesc() {
        return desc;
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
