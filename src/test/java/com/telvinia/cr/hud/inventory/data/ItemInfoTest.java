/*
 * Checks that ItemInfo keeps only the percent and accessory fields that match its ItemType,
 * storing -1 or ACCESSORY_NONE for the rest. It also checks that clone() yields a copy whose
 * currentCount changes independently.
 */
package com.telvinia.cr.hud.inventory.data;

import static org.junit.Assert.assertEquals;

import java.util.Optional;

import items.AccessoryType;
import items.ItemType;

import org.junit.Test;

public class ItemInfoTest {

    @Test
    public void eachPercentAppliesOnlyToItsTypeAndACloneIsIndependent() {
        // Of the trailing 40, 50 and 60, only 40 is kept, as foodSaturationPercent, and the hat
        // accessory is dropped for food.
        ItemInfo food = new ItemInfo(3, 10, "Burger", "", "i_element_20", ItemType.ITEM_FOOD, 1,
                Optional.of(AccessoryType.ACCESSORY_HAT), Optional.of(40), Optional.of(50), Optional.of(60));
        assertEquals(40, food.foodSaturationPercent);
        assertEquals(-1, food.armorPercent);
        assertEquals(-1, food.healthPercent);
        assertEquals(AccessoryType.ACCESSORY_NONE, food.accessoryType);

        ItemInfo hat = new ItemInfo(1, 1, "Cap", "", "cap", ItemType.ITEM_ACCESSORY, 2,
                Optional.of(AccessoryType.ACCESSORY_HAT), Optional.of(40), Optional.empty(), Optional.empty());
        assertEquals(AccessoryType.ACCESSORY_HAT, hat.accessoryType);
        assertEquals(-1, hat.foodSaturationPercent);

        // Setting the copy's count to 1 leaves the original at 3, while the copy keeps the 40.
        ItemInfo copy = food.clone();
        copy.currentCount = 1;
        assertEquals(3, food.currentCount);
        assertEquals(40, copy.foodSaturationPercent);
    }
}
