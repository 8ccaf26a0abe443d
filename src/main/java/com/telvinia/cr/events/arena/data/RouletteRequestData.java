/*
 * Holds roulette data: a price and a list of Items, each with a texture and a name.
 */
package com.telvinia.cr.events.arena.data;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class RouletteRequestData {

    public List<Item> items;
    public int price;

    @Keep
    @KeepClassMembers
    public static class Item {
        public String itemTexture;
        public String itemName;
    }
}
