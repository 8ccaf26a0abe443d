package models;

import up.ShopItem;

/** A pickaxe on sale in the pickaxe shop (pickaxeShop_setData). */
public class PickaxeItem extends ShopItem {

    public PickaxeItem() {
    }

    public PickaxeItem(int id, String name, String texture, int rarity, int price, int days) {
        super(id, name, texture, rarity, price, days);
    }
}
