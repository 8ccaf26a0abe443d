package models;

import model.Lootbox;

/** A loot box as the shop lists it (a row [id, title, texture, price]). */
public class LootBoxItem extends Lootbox {
    public LootBoxItem() {
    }

    public LootBoxItem(int caseId, String caseTitle, String caseTexture, int casePrice) {
        super(caseId, caseTitle, caseTexture, casePrice);
    }
}
