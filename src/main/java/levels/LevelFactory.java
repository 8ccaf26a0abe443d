package levels;

import com.telvinia.cr.hud.inventory.GrandInventory;

/** Gives the colour a prize's rarity level is drawn in (the inventory's rarity colours). */
public class LevelFactory {
    public int colorOf(int rarity) {
        return GrandInventory.rarityColors[rarity];
    }
}
