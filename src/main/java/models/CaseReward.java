/*
 * Holds one Halloween case reward in private fields that only the four-argument constructor sets
 * and the getters read back.
 */
package models;

/** A reward that a Halloween shop case may give. */
public class CaseReward {
    private int id;
    private String name;
    private String texture;
    private int rarity;

    /**
     * With no arguments, id and rarity stay 0 and name and texture stay null.
     */
    public CaseReward() {
    }

    public CaseReward(int id, String name, String texture, int rarity) {
        this.id = id;
        this.name = name;
        this.texture = texture;
        this.rarity = rarity;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTexture() {
        return texture;
    }

    public int getRarity() {
        return rarity;
    }
}
