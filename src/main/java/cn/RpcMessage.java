package cn;

import model.ShopItem;

/**
 * A New Year shop slot's prize as the shop tab gets it (the engine's row: id, name, picture,
 * price, rarity). Not an RPC message: the decompiled name only.
 */
public class RpcMessage extends ShopItem {
    public RpcMessage(int itemId, String itemName, String itemTexture, int itemCost, int itemRarity) {
        super(itemId, itemName, itemTexture, itemCost, itemRarity);
    }
}
