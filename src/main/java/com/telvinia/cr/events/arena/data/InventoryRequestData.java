/*
 * Holds one inventory entry as public fields with no logic. The ProGuard Keep annotations keep the
 * class and its field names from being removed or renamed during shrinking.
 */
package com.telvinia.cr.events.arena.data;

import java.util.List;

import model.ArenaType;
import inventory.ItemType;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class InventoryRequestData {
    public int id, item_id;
    public int count;
    public boolean is_active, is_permanent;
    public String item_texture;
    public String item_name;
    public ItemType item_type;
    public List<ArenaType> modes;
}
