package models;

import ti.ItemData;

/**
 * A reward of a day or a prize: id, name, texture name, rarity (an index into
 * GrandInventory.rarityColors), whether it may be taken with an ad, whether it can be taken now and
 * whether it was taken. The engine sends it as a JSON object by field name.
 */
public class RewardItem implements ItemData {
    public int id;
    public String name;
    public String textureName;
    public int rarity;
    public boolean adAvailable;
    public boolean canTake;
    public boolean taken;

    public RewardItem() {
    }

    public RewardItem(int id, String name, String textureName, int rarity, boolean adAvailable, boolean canTake, boolean taken) {
        this.id = id;
        this.name = name;
        this.textureName = textureName;
        this.rarity = rarity;
        this.adAvailable = adAvailable;
        this.canTake = canTake;
        this.taken = taken;
    }

    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getTexture() {
        return textureName;
    }

    @Override
    public int getRarity() {
        return rarity;
    }

    @Override
    public boolean isAdAvailable() {
        return adAvailable;
    }

    public boolean isCanTake() {
        return canTake;
    }

    public boolean isTaken() {
        return taken;
    }
}
