/*
 * Holds the display data for one inventory item, with type-specific stats kept only when they
 * match the item's type.
 */
package com.telvinia.cr.hud.inventory.data;

import items.AccessoryType;
import items.ItemType;

import java.util.Optional;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class ItemInfo implements Cloneable {
    /**
     * Shared placeholder with zero counts, empty strings and ITEM_NONE, so none of the optional
     * stats is applied to it.
     */
    public static ItemInfo emptyInfo = new ItemInfo(0, 0, "", "", "", ItemType.ITEM_NONE, 0, Optional.empty(), Optional.empty(), Optional.empty(), Optional.empty());
    public int currentCount, maxCount;
    public String name, useTitle, itemDrawable;
    public ItemType itemType;
    public AccessoryType accessoryType = AccessoryType.ACCESSORY_NONE;
    public int rarity;
    /**
     * -1 marks a stat that does not apply, and the same default is kept for armorPercent and
     * healthPercent.
     */
    public int foodSaturationPercent = -1;
    public int armorPercent = -1;
    public int healthPercent = -1;

    public ItemInfo(int currentCount, int maxCount, String name, String useTitle, String itemDrawable, ItemType itemType, int rarity, Optional<AccessoryType> accessoryType, Optional<Integer> foodSaturationPercent, Optional<Integer> armorPercent, Optional<Integer> healthPercent) {
        this.currentCount = currentCount;
        this.maxCount = maxCount;
        this.name = name;
        this.useTitle = useTitle;
        this.itemType = itemType;
        this.itemDrawable = itemDrawable;
        this.rarity = rarity;

        // Each optional value is stored only for its matching type. For example, an ITEM_FOOD item
        // given an armorPercent of 30 keeps armorPercent at -1, and a matching type with an empty
        // Optional keeps the default too.
        if (itemType == ItemType.ITEM_ACCESSORY && accessoryType.isPresent()) {
            this.accessoryType = accessoryType.get();
        }

        if (itemType == ItemType.ITEM_FOOD && foodSaturationPercent.isPresent()){
            this.foodSaturationPercent = foodSaturationPercent.get();
        }

        if (itemType == ItemType.ITEM_SHIELD && armorPercent.isPresent()){
            this.armorPercent = armorPercent.get();
        }

        if (itemType == ItemType.ITEM_MEDICATIONS && healthPercent.isPresent()){
            this.healthPercent = healthPercent.get();
        }
    }

    @Override
    public ItemInfo clone() {
        try {
            // Because the class implements Cloneable, Object.clone succeeds and returns a
            // field-by-field copy, so the null in the catch is not reached.
            return (ItemInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
