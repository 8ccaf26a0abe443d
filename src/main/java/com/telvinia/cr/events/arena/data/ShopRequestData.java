/*
 * Holds the shop balance and its item list. The nested static Item class carries each item's ids,
 * two prices, title, textures and modes. Both classes keep their names through shrinking.
 */
package com.telvinia.cr.events.arena.data;

import java.util.List;

import model.ArenaType;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class ShopRequestData {
    public int balance;
    public List<Item> items;

    @Keep
    @KeepClassMembers
    public static class Item {
        public int id, type;
        public int price, priceWithDiscount;
        public String title;
        public String shopTexture, invTexture;
        public List<ArenaType> modes;
    }
}
