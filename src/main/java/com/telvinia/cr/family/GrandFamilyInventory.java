/*
 * Shows two side-by-side grids of 25 slots, each with three pages of items held in per-page
 * HashMaps from slot number to SlotItem, and lets the player move items between them. RPC calls
 * fill the maps through addLeftSlotContent and addRightSlotContent, then call complete to draw
 * them. open pushes the screen, and close sends familyInventory_close and empties every map.
 * Tapping a slot selects it and enables the arrow or split button that fits its item.
 * Long-pressing starts a drag whose drop goes through moveSlotItem, which changes the local maps
 * first and then reports the move to the server. leftPage and rightPage choose which map each grid
 * shows.
 */
package com.telvinia.cr.family;

import android.content.ClipData;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import listeners.BackClickListener;
import listeners.GoogleLoginClick;

import touch.ConsumeTouchListener;

import com.applovin.impl.GameScreenHelper;
import com.telvinia.launcher.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.nvidia.devtech.NvEventQueueActivity;

import inventory.SlotItem;

import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import ui.ImageLoader;
import ui.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

@RpcNamespace(namespace = "familyInventory")
public class GrandFamilyInventory implements FamilyPage, View.OnDragListener, View.OnLongClickListener, View.OnClickListener {

    /**
     * Set in init; every view lookup goes through it, so any method that touches views needs init
     * to have run first.
     */
    public View rootView;
    /**
     * Read only in init, to choose between the unlock message and the right grid; setLockStatus
     * changes it without touching views, so a new value shows at the next init.
     */
    public boolean locked = false;
    /**
     * Current page of each grid, 1 to 3 once init runs; getSlotMap returns null for the starting
     * 0.
     */
    public int leftPage = 0;
    public int rightPage = 0;

    /**
     * Maps from slot number 1..25 (boxed Integer) to SlotItem; Primary, Secondary and Tertiary are
     * pages 1, 2 and 3, as getSlotMap pairs them.
     */
    public final HashMap leftPrimarySlots = new HashMap<>();
    public final HashMap rightPrimarySlots = new HashMap<>();

    public final HashMap leftSecondarySlots = new HashMap<>();
    public final HashMap rightSecondarySlots = new HashMap<>();

    public final HashMap leftTertiarySlots = new HashMap<>();
    public final HashMap rightTertiarySlots = new HashMap<>();

    /**
     * Last tapped slot view; its Boolean tag tells whether it is still selected, since
     * clearSelection resets the tag but leaves this field set.
     */
    public View selectedSlot = null;
    public AppCompatImageView rightArrowButton = null;
    public AppCompatImageView leftArrowButton = null;
    public AppCompatImageView splitButton = null;

    /**
     * Index plus one is the slot number; both grids reuse these ids, so a view's id gives only the
     * slot and its parent's id gives the side.
     */
    public final Integer[] slotIds = {
            R.id.i_slot1, R.id.i_slot2, R.id.i_slot3, R.id.i_slot4, R.id.i_slot5,
            R.id.i_slot6, R.id.i_slot7, R.id.i_slot8, R.id.i_slot9, R.id.i_slot10,
            R.id.i_slot11, R.id.i_slot12, R.id.i_slot13, R.id.i_slot14, R.id.i_slot15,
            R.id.i_slot16, R.id.i_slot17, R.id.i_slot18, R.id.i_slot19, R.id.i_slot20,
            R.id.i_slot21, R.id.i_slot22, R.id.i_slot23, R.id.i_slot24, R.id.i_slot25
    };

    @Override
    public final int getLayoutId() {
        return R.layout.family_inventory;
    }

    @Override
    public final View getView() {
        return rootView;
    }

    @Override
    public final void init(View rootView) {
        this.rootView = rootView;
        // Pages start at 1 because getSlotMap knows only pages 1 to 3.
        this.leftPage = 0x1;
        this.rightPage = 0x1;

        rootView.findViewById(R.id.inventory_loading).setOnTouchListener((
                new ConsumeTouchListener(7)
        ));

        rootView.findViewById(R.id.inventory_loading2).setOnTouchListener((
                new ConsumeTouchListener(7)
        ));

        this.rightArrowButton = rootView.findViewById(R.id.family_inventory_right);
        this.leftArrowButton = rootView.findViewById(R.id.family_inventory_left);
        this.splitButton = rootView.findViewById(R.id.family_inventory_split);

        this.rightArrowButton.setOnClickListener((
                new com.telvinia.cr.family.DisableClickListener(this, 0)
        ));

        this.splitButton.setOnClickListener((
                new com.telvinia.cr.family.CloseClickListener(this, 0)
        ));
		
        this.leftArrowButton.setOnClickListener((
			new GameScreenHelper(this, 1)
		));

        rootView.findViewById(R.id.family_inventory_left_down).setOnClickListener((
                new com.telvinia.cr.family.LeftDownClickListener(this, 0)
        ));

        rootView.findViewById(R.id.family_inventory_left_up).setOnClickListener((
                new com.telvinia.cr.family.LeftUpClickListener(this, 0)
        ));

        rootView.findViewById(R.id.family_inventory_right_down).setOnClickListener((
                new com.telvinia.cr.family.RightDownClickListener(this, 0)
        ));

        rootView.findViewById(R.id.family_inventory_right_up).setOnClickListener((
                new GoogleLoginClick(this, 1)
        ));

        // Pass 0 wires the left container (online_indicator_text_layout), pass 1 the right one;
        // each container must hold views named i_slot1 to i_slot25, or the listener calls below
        // throw.
        for (int c = 0; c < 2; c++) {
            View inventory_contentLeft = rootView.findViewById(R.id.online_indicator_text_layout2);

            if (c == 0) {
                inventory_contentLeft = rootView.findViewById(R.id.online_indicator_text_layout);
            }

            for (int s = 1; s <= 25; s++) {
                ConstraintLayout slot = inventory_contentLeft.findViewById(ViewUtils.getResourceId("i_slot" + s));

                // One listener object serves all 50 slots; the handlers tell the sides apart by
                // the parent's id.
                slot.setOnDragListener(GrandFamilyInventory.this);
                slot.setOnClickListener(GrandFamilyInventory.this);
                slot.setOnLongClickListener(GrandFamilyInventory.this);
            }
        }

        rootView.findViewById(R.id.family_back).setOnClickListener((
                new BackClickListener(this, 2)
        ));

        // The unlock message and the right grid swap visibility on the locked flag as it stands
        // now.
        View unlockMessage = this.rootView.findViewById(R.id.family_inventory_unlock);
        if (locked) {
            unlockMessage.setVisibility(View.VISIBLE);
        } else {
            unlockMessage.setVisibility(View.GONE);
        }

        View layout = this.rootView.findViewById(R.id.online_indicator_text_layout2);
        if (!locked) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
        // updatePageLabels also redraws both grids, and updateArrowButtons needs the three buttons
        // found above.
        updatePageLabels();
        updateArrowButtons();
    }

    @Override
    public final void onDestroy() {
    }

    @Subscribe
    public void open() {
        GrandFamily.instance.push(GrandFamily.FamilyScreen.INVENTORY);
    }

    // Slot management methods
    public final HashMap getSlotMap(int page, boolean isLeft) {
        switch (page) {
            case 1: return isLeft ? leftPrimarySlots : rightPrimarySlots;
            case 2: return isLeft ? leftSecondarySlots : rightSecondarySlots;
            case 3: return isLeft ? leftTertiarySlots : rightTertiarySlots;
            default: return null;
        }
    }

    @Subscribe
    public void addLeftSlotContent(int page, int slotId, String icon, int count, int maxCount, String itemId, boolean isLocked) {
        // Replaces any entry for the slot, ignores pages outside 1 to 3 and redraws nothing;
        // complete or a later refresh shows the change.
        if (page == 0x1) {
            leftPrimarySlots.put(slotId, new SlotItem(count, maxCount, icon, itemId, isLocked));
        } else if (page == 0x2) {
            leftSecondarySlots.put(slotId, new SlotItem(count, maxCount, icon, itemId, isLocked));
        } else if (page == 0x3) {
            leftTertiarySlots.put(slotId, new SlotItem(count, maxCount, icon, itemId, isLocked));
        }
    }

    @Subscribe
    public void addRightSlotContent(int page, int slotId, String icon, int count, int maxCount, String itemId, boolean isFree) {
        if (page == 0x1) {
            rightPrimarySlots.put(slotId, new SlotItem(count, maxCount, icon, itemId, isFree));
        } else if (page == 0x2) {
            rightSecondarySlots.put(slotId, new SlotItem(count, maxCount, icon, itemId, isFree));
        } else if (page == 0x3) {
            rightTertiarySlots.put(slotId, new SlotItem(count, maxCount, icon, itemId, isFree));
        }
    }

    /**
     * Uses the same constructor order as addLeftSlotContent (count, maxCount, icon, itemId,
     * locked), so id lands in count, namespace in maxCount, count in icon and icon in itemId;
     * moveSlotItem passes its values in that order. The item is never locked, and both grids
     * redraw at once.
     */
    public final void addLeftSlotItem(int page, int slotId, int id, String count, String icon, int namespace) {
        if (page == 0x1) {
            leftPrimarySlots.put(slotId, new SlotItem(id, namespace, count, icon, false));
        } else if (page == 0x2) {
            leftSecondarySlots.put(slotId, new SlotItem(id, namespace, count, icon, false));
        } else if (page == 0x3) {
            leftTertiarySlots.put(slotId, new SlotItem(id, namespace, count, icon, false));
        }
        refreshAllSlots();
    }

    public final void addRightSlotItem(int page, int slotId, int id, String count, String icon, int namespace) {
        if (page == 0x1) {
            rightPrimarySlots.put(slotId, new SlotItem(id, namespace, count, icon, false));
        } else if (page == 0x2) {
            rightSecondarySlots.put(slotId, new SlotItem(id, namespace, count, icon, false));
        } else if (page == 0x3) {
            rightTertiarySlots.put(slotId, new SlotItem(id, namespace, count, icon, false));
        }
        refreshAllSlots();
    }

    /**
     * Scans the current page of one side and returns the first slot with no entry or with an empty
     * itemId, or -1 when all 25 hold items; with slots 1 and 2 filled and 3 emptied, it returns 3.
     */
    public final int findFreeSlot(boolean isLeft) {
        HashMap map = getSlotMap(isLeft ? leftPage : rightPage, isLeft);
        for (int i = 1; i <= 25; i++) {
            if (!map.containsKey(i)) {
                return i;
            }
            SlotItem item = (SlotItem) map.get(i);
            if (Objects.requireNonNull(item).itemId.isEmpty()) {
                return i;
            }
        }
        return -1;
    }

    // Stacks onto a matching item in the target slot, otherwise moves the item there, then notifies the server
    public final void moveSlotItem(int fromSlot, int toSlot, boolean isLeftSource, boolean isLeftTarget) {
        // Both maps use their side's current page, so items only move between the pages on screen.
        HashMap sourceMap = getSlotMap(isLeftSource ? leftPage : rightPage, isLeftSource);
        HashMap targetMap = getSlotMap(isLeftTarget ? leftPage : rightPage, isLeftTarget);
        if (sourceMap == null || targetMap == null) return;

        SlotItem source = (SlotItem) sourceMap.get(fromSlot);
        SlotItem target = (SlotItem) targetMap.get(toSlot);

        // A missing or locked source leaves everything unchanged and sends no RPC.
        if (source == null || source.locked) return;

        // An occupied target only stacks items with the same itemId; a different item returns with
        // no change and no RPC.
        if (target != null && !target.itemId.isEmpty()) {
            if (target.itemId.equals(source.itemId)) {
                // Moves what fits: target 7 of max 10 and source 5 gives min(3, 5) = 3, leaving
                // target 10 and source 2.
                int transferable = Math.min(target.maxCount - target.count, source.count);
                target.count += transferable;
                source.count -= transferable;
                // An emptied source stays as a placeholder entry with an empty itemId and count 0,
                // which the views and findFreeSlot treat as free.
                if (source.count == 0) {
                    if (isLeftSource) {
                        addLeftSlotContent(leftPage, fromSlot, "", 0, 0, "", false);
                    } else {
                        addRightSlotContent(rightPage, fromSlot, "", 0, 0, "", false);
                    }
                }
                // Payload order is source side, target side, from slot, to slot, left page, right
                // page.
                RpcMessage response = new RpcMessage();
                response.setName("familyInventory_concatenationItems");
                response.writeBoolean(isLeftSource);
                response.writeBoolean(isLeftTarget);
                response.writeInt(fromSlot);
                response.writeInt(toSlot);
                response.writeInt(leftPage);
                response.writeInt(rightPage);
                NvEventQueueActivity.sendRPC(response);
            }
            return;
        }

        // Empty or placeholder target: the source slot becomes a placeholder before the target
        // gets the item.
        if (isLeftSource) {
            addLeftSlotContent(leftPage, fromSlot, "", 0, 0, "", false);
        } else {
            addRightSlotContent(rightPage, fromSlot, "", 0, 0, "", false);
        }
        if (isLeftTarget) {
            // The argument order routes the source's count, maxCount, icon and itemId into those
            // same SlotItem fields, and the copy is unlocked.
            addLeftSlotItem(leftPage, toSlot, source.count, source.icon, source.itemId, source.maxCount);
        } else {
            addRightSlotItem(rightPage, toSlot, source.count, source.icon, source.itemId, source.maxCount);
        }
        // Same payload layout as the stacking message, sent after the local maps already show the
        // move.
        RpcMessage response = new RpcMessage();
        response.setName("familyInventory_dropItem");
        response.writeBoolean(isLeftSource);
        response.writeBoolean(isLeftTarget);
        response.writeInt(fromSlot);
        response.writeInt(toSlot);
        response.writeInt(leftPage);
        response.writeInt(rightPage);
        NvEventQueueActivity.sendRPC(response);
    }

    /**
     * Only unmarks the old view; updateArrowButtons then sees a false tag and leaves every button
     * off.
     */
    public final void clearSelection() {
        if (selectedSlot != null) {
            selectedSlot.setTag(Boolean.FALSE);
            selectedSlot.setBackgroundTintList(null);
        }
        updateArrowButtons();
    }

    // UI update methods
    public final void updateArrowButtons() {
        // All three buttons go off first, so every return below leaves them off.
        rightArrowButton.setImageResource(R.drawable.family_inventory_right_arrow_off);
        leftArrowButton.setImageResource(R.drawable.family_inventory_left_arrow_off);
        splitButton.setImageResource(R.drawable.family_inventory_split_off);
        rightArrowButton.setEnabled(false);
        leftArrowButton.setEnabled(false);
        splitButton.setEnabled(false);

        // The tag is a Boolean set by onClick or clearSelection.
        if (selectedSlot == null || !(Boolean) selectedSlot.getTag()) return;

        // Slot number comes from the view id's position in slotIds, the same for both grids.
        int slot = Arrays.asList(slotIds).indexOf(selectedSlot.getId()) + 1;
        HashMap leftMap = getSlotMap(leftPage, true);
        HashMap rightMap = getSlotMap(rightPage, false);

        try {

        SlotItem item;
        // A left selection enables the right arrow and a right selection the left arrow; a locked
        // item enables nothing, split included.
        if (((View) selectedSlot.getParent()).getId() == R.id.online_indicator_text_layout) {
            item = (SlotItem) leftMap.get(slot);
            if (item.locked) return;
            if (item.itemId != null && !item.itemId.isEmpty()) {
                rightArrowButton.setImageResource(R.drawable.family_inventory_right_arrow_on);
                rightArrowButton.setEnabled(true);
            }
        } else {
            item = (SlotItem) rightMap.get(slot);
            if (item.locked) return;
            if (item.itemId != null && !item.itemId.isEmpty()) {
                leftArrowButton.setImageResource(R.drawable.family_inventory_left_arrow_on);
                leftArrowButton.setEnabled(true);
            }
            item = (SlotItem) rightMap.get(slot);
        }
        // Split needs a stackable item, one whose maxCount is above 1.
        if (item.maxCount > 1) {
            splitButton.setImageResource(R.drawable.family_inventory_split_on);
            splitButton.setEnabled(true);
        }

        } catch (Exception e) {
            // The exception is printed, and the buttons stay as they were set before it.
            e.printStackTrace();
        }
    }

    /**
     * Labels read page over three, such as "2/3", and both grids redraw.
     */
    public final void updatePageLabels() {
        TextView leftPageText = this.rootView.findViewById(R.id.family_inventory_left_page);
        TextView rightPageText = this.rootView.findViewById(R.id.family_inventory_right_page);
        leftPageText.setText(this.leftPage + "/3");
        rightPageText.setText(this.rightPage + "/3");
        refreshAllSlots();
    }

    /**
     * Draws one grid's current page, then recomputes the fill counters of both sides.
     */
    public final void refreshSlotViews(boolean isLeft) {
        View container = isLeft ? rootView.findViewById(R.id.online_indicator_text_layout) : rootView.findViewById(R.id.online_indicator_text_layout2);
        HashMap slotMap = getSlotMap(isLeft ? leftPage : rightPage, isLeft);

        for (int slot = 1; slot <= 25; slot++) {
            View slotView = container.findViewById(slotIds[slot - 1]);
            AppCompatImageView icon = slotView.findViewById(R.id.i_slot_image);
            TextView countText = slotView.findViewById(R.id.item_count);

            if (slotMap.containsKey(slot)) {
                SlotItem item = (SlotItem) slotMap.get(slot);

                // Placeholder entries have an empty itemId and show neither icon nor count.
                boolean free = item.itemId.equals("");
                int maxCount = item.maxCount;

                if (!free) {
                    icon.setVisibility(View.VISIBLE);
                    countText.setVisibility(View.VISIBLE);
                    ImageLoader.load(icon, item.icon);
                    // Count shows as count over max, such as "3/10".
                    countText.setText(item.count + "/" + maxCount);
                } else {
                    icon.setVisibility(View.GONE);
                    countText.setVisibility(View.GONE);
                }

                // Single items show only their icon.
                if (maxCount == 1) {
                    countText.setVisibility(View.GONE);
                }
            } else {
                icon.setVisibility(View.GONE);
                countText.setVisibility(View.GONE);
            }
        }

        TextView leftProgressText = rootView.findViewById(R.id.family_inventory_left_progress_text);
        TextView rightProgressText = rootView.findViewById(R.id.family_inventory_right_progress_text);

        CircularProgressBar leftProgress = rootView.findViewById(R.id.family_inventory_left_progress);
        CircularProgressBar rightProgress = rootView.findViewById(R.id.family_inventory_right_progress);

        // Counts entries with a nonzero count over all three pages of a side against 75 (3 pages
        // of 25); 10 items on page 1 and 4 on page 3 show "14/75". Placeholders hold count 0 and
        // are not counted.
        ArrayList leftMaps = new ArrayList();
        ArrayList rightMaps = new ArrayList();

        leftMaps.add(leftPrimarySlots);
        leftMaps.add(leftSecondarySlots);
        leftMaps.add(leftTertiarySlots);

        rightMaps.add(rightPrimarySlots);
        rightMaps.add(rightSecondarySlots);
        rightMaps.add(rightTertiarySlots);

        int maxLeftSlots = 75;
        int maxRightSlots = 75;

        int leftSlotValues = 0;
        int rightSlotValues = 0;

        Iterator<HashMap> it = leftMaps.iterator();

        while (it.hasNext()) {
            HashMap hashMap = it.next();

            Iterator<Map.Entry> itHash = hashMap.entrySet().iterator();

            while (itHash.hasNext()) {
                SlotItem slotItem = (SlotItem) itHash.next().getValue();

                if (slotItem.count != 0) {
                    leftSlotValues++;
                }
            }
        }

        it = rightMaps.iterator();

        while (it.hasNext()) {
            HashMap hashMap = it.next();

            Iterator<Map.Entry> itHash = hashMap.entrySet().iterator();

            while (itHash.hasNext()) {
                SlotItem slotItem = (SlotItem) itHash.next().getValue();

                if (slotItem.count != 0) {
                    rightSlotValues++;
                }
            }
        }

        leftProgressText.setText(leftSlotValues + "/75");
        rightProgressText.setText(rightSlotValues + "/75");

        ViewUtils.setProgress(leftProgress, leftSlotValues, maxLeftSlots);
        ViewUtils.setProgress(rightProgress, rightSlotValues, maxRightSlots);
    }

    /**
     * Both passes recompute the two counters, so they end up computed twice.
     */
    public final void refreshAllSlots() {
        refreshSlotViews(true);
        refreshSlotViews(false);
    }

    @Subscribe
    public void setLockStatus(boolean status) {
        this.locked = status;
    }

    @Subscribe
    public void complete() {
        // Draws what the add calls stored, then hides both loading overlays set up in init.
        refreshAllSlots();
        this.rootView.findViewById(R.id.inventory_loading).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.inventory_loading2).setVisibility(View.GONE);
    }

    @Subscribe
    public void close() {
        RpcMessage response = new RpcMessage();
        response.setName("familyInventory_close");
        NvEventQueueActivity.sendRPC(response);
        // The next opening shows only what the engine sends then.
        for (HashMap map : Arrays.asList(leftPrimarySlots, leftSecondarySlots, leftTertiarySlots, rightPrimarySlots, rightSecondarySlots, rightTertiarySlots)) {
            map.clear();
        }
        selectedSlot = null;
        GrandFamily.instance.navigate(GrandFamily.FamilyScreen.INVENTORY);
    }

    // OnClickListener
    @Override
    public final void onClick(View v) {

        // A second tap on a selected slot unselects it and clears the field.
        if (v.getTag() != null && (Boolean) v.getTag()) {
            selectedSlot = null;
            v.setTag(Boolean.FALSE);
            v.setBackgroundTintList(null);
        } else {
            // Unmarks any other slot so only one stays tinted.
            clearSelection();
            selectedSlot = v;
            v.setTag(Boolean.TRUE);
            v.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#7FFFFFFF")));
        }
        updateArrowButtons();
    }

    // OnLongClickListener
    @Override
    public final boolean onLongClick(View view) {
        // Clears the selection so no button stays enabled during a drag.
        clearSelection();

        int currentLayout;
        if (((View) view.getParent()).getId() == R.id.online_indicator_text_layout) {
            currentLayout = 1;
        } else {
            currentLayout = 2;
        }

        int slot = Arrays.asList(slotIds).indexOf(view.getId()) + 1;
        HashMap map = getSlotMap(currentLayout == 1 ? leftPage : rightPage, currentLayout == 1);
        // Slots with no entry consume the long press without starting a drag.
        if (map.get(slot) == null) {
            return true;
        }

        // Drag payload: "<slot>/<side>", side 1 is the left container
        ClipData data = ClipData.newPlainText("", slot + "/" + currentLayout);

        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);

        // The slot view goes as local state so ACTION_DRAG_ENDED can reach it.
        view.startDragAndDrop(data, shadowBuilder, view, 0);

        AppCompatImageView slotImage = view.findViewById(R.id.i_slot_image);
        TextView slotCount = view.findViewById(R.id.item_count);

        // Hides the dragged item; refreshAllSlots redraws it from the maps when the drag ends.
        slotImage.setVisibility(View.GONE);
        slotCount.setVisibility(View.GONE);

        return true;
    }

    // OnDragListener
    @Override
    public final boolean onDrag(View view, DragEvent event) {

        // Returns true for every action; Android only keeps sending drag events to a view that
        // accepted ACTION_DRAG_STARTED.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_LOCATION:
            case DragEvent.ACTION_DRAG_STARTED:
            case DragEvent.ACTION_DRAG_ENTERED:
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                ClipData clipData = event.getClipData();
                String dragData = clipData.getItemAt(0).getText().toString();
                String[] split = dragData.split("/");

                // Target side comes from the drop view's parent, and the target slot from its id;
                // the payload gives the source slot and side.
                int toLocation = ((View) view.getParent()).getId() == R.id.online_indicator_text_layout ? 1 : 2;
                moveSlotItem(Integer.parseInt(split[0]), Arrays.asList(slotIds).indexOf(view.getId()) + 1, Integer.parseInt(split[1]) == 1, toLocation == 1);

                refreshAllSlots();
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // ACTION_DRAG_ENDED reaches every slot listener, so this runs once per slot;
                // getResult is false when no drop took the data.
                if (!event.getResult()) {
                    ((View) event.getLocalState()).setVisibility(View.VISIBLE);
                }
                refreshAllSlots();
                break;
        }

        return true;
    }

}
