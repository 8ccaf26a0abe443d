package com.telvinia.cr.family;

import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.launcher.R;

import java.util.Arrays;
import java.util.HashMap;

import inventory.SlotItem;
import rpc.RpcMessage;

/** The family storage's buttons: move the chosen item across, split its stack, turn a side's page. */
public final class InventoryMoves {
    static final int PAGES = 3;

    private InventoryMoves() {
    }

    /** Whether the chosen cell is on the player's (left) side. */
    static boolean selectedOnLeft(GrandFamilyInventory inventory) {
        return ((View) inventory.selectedSlot.getParent()).getId() == R.id.online_indicator_text_layout;
    }

    static int selectedSlot(GrandFamilyInventory inventory) {
        return Arrays.asList(inventory.slotIds).indexOf(inventory.selectedSlot.getId()) + 1;
    }

    /** The chosen item goes to the first free cell of the other side's open page; nothing while the family side is locked. */
    public static void moveAcross(GrandFamilyInventory inventory, boolean fromLeft) {
        if (inventory.selectedSlot == null || selectedOnLeft(inventory) != fromLeft || inventory.locked) {
            return;
        }
        int to = inventory.findFreeSlot(!fromLeft);
        if (to != -1) {
            inventory.moveSlotItem(selectedSlot(inventory), to, fromLeft, !fromLeft);
        }
        inventory.clearSelection();
        inventory.selectedSlot = null;
        inventory.refreshAllSlots();
    }

    /** Half of the chosen stack goes to the first free cell of its side (familyInventory_splitItem). */
    public static void split(GrandFamilyInventory inventory) {
        if (inventory.selectedSlot == null) {
            return;
        }
        boolean left = selectedOnLeft(inventory);
        int slot = selectedSlot(inventory);
        int page = left ? inventory.leftPage : inventory.rightPage;
        HashMap map = inventory.getSlotMap(page, left);
        SlotItem item = (SlotItem) map.get(slot);
        int to = inventory.findFreeSlot(left);
        if (item == null || item.locked || item.count < 2 || to == -1) {
            return;
        }
        int half = item.count / 2;
        item.count -= half;
        map.put(to, new SlotItem(half, item.maxCount, item.icon, item.itemId, false));
        RpcMessage message = new RpcMessage("familyInventory_splitItem");
        message.writeBoolean(left);
        message.writeInt(slot);
        message.writeInt(to);
        message.writeInt(page);
        NvEventQueueActivity.sendRPC(message);
        inventory.clearSelection();
        inventory.selectedSlot = null;
        inventory.refreshAllSlots();
    }

    /** One side's page forward (+1) or back (-1), within 1..3. */
    public static void turn(GrandFamilyInventory inventory, boolean left, int step) {
        if (left) {
            inventory.leftPage = Math.max(1, Math.min(PAGES, inventory.leftPage + step));
        } else {
            inventory.rightPage = Math.max(1, Math.min(PAGES, inventory.rightPage + step));
        }
        inventory.clearSelection();
        inventory.selectedSlot = null;
        inventory.updatePageLabels();
    }
}
