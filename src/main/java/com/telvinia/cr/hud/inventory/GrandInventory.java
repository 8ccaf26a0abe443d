/*
 * Keeps a client-side copy of a paged grid inventory and a set of named body slots, draws them,
 * and turns player actions into RPC messages. Incoming data arrives through the @Subscribe
 * methods: addToNormalSlot fills pages of up to 25 slots and addToBodySlot fills body slots.
 * Player actions (move, stack, use, drop, hand over, split) change the local maps first or right
 * after sending an RpcMessage through NvEventQueueActivity.sendRPC, and then call updateSlots to
 * redraw. updateSlots flattens every page into one map for the adapter and redraws each body slot.
 * init must run before open, because open, updateSlots and the click handlers all rely on
 * rootView, the bound views and the adapter that init creates; onDestroy clears every map so the
 * next session starts empty.
 */
package com.telvinia.cr.hud.inventory;

import android.annotation.SuppressLint;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.telvinia.cr.education.GrandEducationManager;
import com.telvinia.cr.events.arena.views.mini_games.duels.ShopItemListener;
import com.telvinia.cr.family.SlotMerger;
import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.cr.hud.inventory.data.ItemInfo;
import com.telvinia.cr.hud.inventory.views.GrandInventoryItemSplitView;
import com.telvinia.cr.util.views.RecyclerViewWithoutSwipe;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import adapters.InventoryAdapter;

import binder.ViewBinder;

import click.ClickHandler;

import registry.ScreenRegistry;

import education.EducationStep;

import itemclick.ItemClickListener;

import items.AccessoryType;
import items.ItemType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import listeners.ItemListener;
import touch.ConsumeTouchListener;

import logging.Logger;

import popover.Popover;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import screen.Closeable;
import screens.Screen;

import strings.StringResources;

import tooltip.Tooltip;

import ui.ImageLoader;
import ui.ViewUtils;

import inject.BindView;

@RpcNamespace(namespace = "grandInventory")
public class GrandInventory implements Screen, Closeable, ItemClickListener {
    public static final int[] rarityColors = {0xffffff, 0xffa1a1a1, 0xff2fe76e, 0xff7636ff, 0xffffbb36};
    /**
     * Slots per page; getPage, getTrueSlot and putMergedSlot convert between per-page slot numbers
     * (1..25) and a single running number across pages.
     */
    private static final int MAX_SLOTS = 25;
    private View rootView;
    private ViewBinder binding;
    @BindView(R.id.inv_recycler_view)
    private RecyclerViewWithoutSwipe recyclerView;
    /**
     * Set by init() and open() and cleared in onDestroy; while it is true, init() returns early,
     * so the layout is inflated once per open-close cycle.
     */
    private boolean isShow = false;
    /**
     * Holds the most recently constructed screen; the constructor overwrites it.
     */
    private static GrandInventory instance;
    private InventoryAdapter adapter;
    private Tooltip mainTooltip;
    private Tooltip confirmTooltip;
    private List<Popover> itemTooltips = new CopyOnWriteArrayList<>();
    @BindView(R.id.inv_header_fullness)
    private AppCompatTextView headerFullnessView;

    /**
     * Page key to (slot number 1..25 to item); a missing slot key means the slot is empty, and
     * pages are created lazily by addToNormalSlot and moveItem.
     */
    private final Map<Integer, Map<Integer, ItemInfo>> inventoryItems = new HashMap<>();
    /**
     * Body slot name to item; every name starts as ItemInfo.emptyInfo through addSlot and is
     * replaced by addToBodySlot.
     */
    private final Map<String, ItemInfo> slotsInfoMap = new HashMap<>();
    /**
     * Body slot name to view id, filled only by initSlots; setSlotContentVisual draws only names
     * present here.
     */
    private final Map<String, Integer> slotsViews = new HashMap<>();

    private static boolean ignoreTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Registers the new object with the event bus and the screen registry and replaces the static
     * instance, so constructing a second screen redirects getInstance to it.
     */
    public GrandInventory() {
        instance = this;
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    /**
     * Writes both maps with the same key, because setSlotContentVisual reads slotsInfoMap for
     * every name it finds in slotsViews.
     */
    private void addSlot(String name, int slotView) {
        slotsInfoMap.put(name, ItemInfo.emptyInfo);
        slotsViews.put(name, slotView);
    }

    public static GrandInventory getInstance() {
        return instance;
    }

    @ClickHandler(value = R.id.inv_close_btn, cooldown = 1000, anim = 2130771986)
    private void onCloseBtnClick(View $v) {
        // While the education flow runs, the button does nothing, and the screen closes only
        // through the tutorial's use action.
        if (GrandEducationManager.instance.started) return;
        close();
    }

    /**
     * Stores the item only; the slot is redrawn on the next updateSlots.
     */
    private void setSlotContent(String slotName, ItemInfo name) {
        slotsInfoMap.put(slotName, name);
    }

    /**
     * Maps a running slot number to its page, e.g. 25 gives (24/25)+1 = 1 and 26 gives (25/25)+1 =
     * 2.
     */
    public static int getPage(int slotId) {
        return ((slotId - 1) / MAX_SLOTS) + 1;
    }

    /**
     * Gives each registered body slot its placeholder image; names for which
     * getBodyDrawableIdByName returns -1 are skipped. It iterates slotsViews, so it must run after
     * initSlots.
     */
    private void initBodyBackgrounds() {
        for (Map.Entry<String, Integer> entry : slotsViews.entrySet()) {
            String slotName = entry.getKey();
            int backgroundResource = getBodyDrawableIdByName(slotName);

            if (backgroundResource != -1) {
                View slotView = rootView.findViewById(entry.getValue());
                slotView.setBackgroundResource(backgroundResource);
            }
        }
    }

    /**
     * Unknown names return at once. An item with a drawable is drawn as its image on the plain
     * slot background; otherwise the image is hidden and the body-part placeholder comes back.
     * Every name initSlots registers has a case in getBodyDrawableIdByName, so the -1 default
     * never reaches setBackgroundResource here.
     */
    private void setSlotContentVisual(String name) {
        if (!slotsViews.containsKey(name)) return;

        int slotViewResource = slotsViews.get(name);
        ViewGroup slotView = rootView.findViewById(slotViewResource);
        ItemInfo info = slotsInfoMap.get(name);

        AppCompatImageView slotImage = slotView.findViewById(R.id.i_slot_image);
        TextView slotContentName = slotView.findViewById(R.id.item_name);

        if (!Objects.equals(info.itemDrawable, "")) {
            ImageLoader.load(slotImage, info.itemDrawable);
            slotImage.setVisibility(View.VISIBLE);
            slotView.setBackgroundResource(R.drawable.inventory_slot);
        } else {
            slotImage.setVisibility(View.GONE);
            slotView.setBackgroundResource(getBodyDrawableIdByName(name));
        }
    }

    /**
     * Scans every AccessoryType for a matching slotName; the last match wins and ACCESSORY_NONE is
     * returned when none matches. The AtomicReference is there because the lambda cannot assign a
     * local variable.
     */
    private AccessoryType getBodyTypeByName(String name) {
        AtomicReference<AccessoryType> result = new AtomicReference<>(AccessoryType.ACCESSORY_NONE);

        Arrays.asList(AccessoryType.values()).forEach(accessoryType -> {
            if (accessoryType.slotName.equals(name)) {
                result.set(accessoryType);
            }
        });

        return result.get();
    }

    /**
     * Maps each body slot name to its placeholder drawable; any other name gives -1, which
     * initBodyBackgrounds checks for.
     */
    private int getBodyDrawableIdByName(String name) {
        switch (name) {
            case "body_hat": {
                return R.drawable.inventory_slot_hat;
            }
            case "body_mask": {
                return R.drawable.inventory_slot_mask;
            }
            case "body_shirt": {
                return R.drawable.inventory_slot_shirt;
            }
            case "body_backpack": {
                return R.drawable.inventory_slot_backpack;
            }
            case "body_case": {
                return R.drawable.inventory_slot_case;
            }
            case "body_watch": {
                return R.drawable.inventory_slot_watch;
            }
            case "body_belt": {
                return R.drawable.inventory_slot_belt;
            }
            case "body_ring": {
                return R.drawable.inventory_slot_ring;
            }
            case "body_boots": {
                return R.drawable.inventory_slot_boots;
            }
            default: {
                return -1;
            }
        }
    }

    @Subscribe
    public void addToBodySlot(String name, int maxCount, String alias, String drawable, String useTitle, int priceZen) {
        try {
            if (isBodySlot(name)) {
                AccessoryType type = getBodyTypeByName(name);

                final ItemInfo info = new ItemInfo(1, maxCount, alias, useTitle, drawable, ItemType.ITEM_ACCESSORY,
                        priceZen, Optional.of(type), Optional.empty(), Optional.empty(), Optional.empty());

                setSlotContent(name, info);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Subscribe
    public void addToNormalSlot(int pageKey, int slotId, int currentCount, int maxCount, String alias, String drawable, String useTitle, int itemType, int accessoryType, int option1, int option2, int option3, int priceZen) {
        if (slotId > MAX_SLOTS || slotId < 1) return;

        try {
            if (!inventoryItems.containsKey(pageKey)) {
                inventoryItems.put(pageKey, new HashMap<>());
            }

            // Indexes ItemType.values() already at this point, so a bad itemType aborts the call
            // before the page map is read.
            Logger.debug("addToNormalSlot", alias + " " + ItemType.values()[itemType].name());

            Map<Integer, ItemInfo> slot = inventoryItems.get(pageKey);

            if (slot != null) {
                final ItemInfo info = new ItemInfo(currentCount, maxCount, alias, useTitle, drawable,
                        ItemType.values()[itemType], priceZen,
                        Optional.of(accessoryType != -1 ? AccessoryType.values()[accessoryType] : AccessoryType.ACCESSORY_NONE),
                        Optional.of(option1), Optional.of(option2), Optional.of(option3));

                slot.put(slotId, info);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    private void dropAccessory(int page, int slot, String alias) {
        Map<Integer, ItemInfo> pageObj = inventoryItems.get(page);

        if (pageObj != null) {
            ItemInfo info = pageObj.get(slot);
        }
    }

    private Pair<Integer, Integer> findFirstFreeSlot() {
        for (int pageKey = 1; pageKey <= 3; pageKey++) {
            Map<Integer, ItemInfo> page = inventoryItems.get(pageKey);

            if (page != null) {
                for (int slot = 1; slot <= MAX_SLOTS; slot++) {
                    if (!page.containsKey(slot)) {
                        return new Pair<>(pageKey, slot);
                    }
                }
            }
        }

        return new Pair<>(-1, -1);
    }

    private int findFreeSlotIndex(int pageKey) {
        Map<Integer, ItemInfo> page = inventoryItems.get(pageKey);
        if (page == null) return -1;

        for (int slot = 1; slot <= MAX_SLOTS; slot++) {
            if (!page.containsKey(slot)) return slot;
        }

        return -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_inventory_new;
    }

    public View getSlotByTag(String tag) {
        return this.rootView.findViewWithTag(tag);
    }

    /**
     * Slot number within its page, e.g. 27 gives (26 % 25) + 1 = 2; together with getPage, 27
     * becomes page 2, slot 2.
     */
    public static int getTrueSlot(int slotId) {
        return ((slotId - 1) % MAX_SLOTS) + 1;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        this.rootView.setOnTouchListener(new ConsumeTouchListener(5));
        this.rootView.setVisibility(View.GONE);
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

        adapter = new InventoryAdapter(this, new HashMap<>());
        recyclerView.setAdapter(adapter);

        recyclerView.setSwipeEnabled(!GrandEducationManager.instance.started);

        initSlots();
        initBodyBackgrounds();
        updateSlots();
    }

    /**
     * Registers the nine body slots; every name here has a matching case in
     * getBodyDrawableIdByName.
     */
    public void initSlots() {
        addSlot("body_hat", R.id.inventory_slot_hat);
        addSlot("body_mask", R.id.inventory_slot_mask);
        addSlot("body_shirt", R.id.inventory_slot_shirt);
        addSlot("body_backpack", R.id.inventory_slot_backpack);
        addSlot("body_case", R.id.inventory_slot_case);
        addSlot("body_watch", R.id.inventory_slot_watch);
        addSlot("body_belt", R.id.inventory_slot_belt);
        addSlot("body_ring", R.id.inventory_slot_ring);
        addSlot("body_boots", R.id.inventory_slot_boots);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void moveItem(int oldPage, int oldSlot, int targetPage, int targetSlot) {
        if (!inventoryItems.containsKey(targetPage)) {
            inventoryItems.put(targetPage, new HashMap<>());
        }

        Map<Integer, ItemInfo> from = inventoryItems.get(oldPage);
        Map<Integer, ItemInfo> target = inventoryItems.get(targetPage);

        if (!target.containsKey(targetSlot)) {
            target.put(targetSlot, ItemInfo.emptyInfo);
        }

        ItemInfo fromItemInfo = from.get(oldSlot);
        ItemInfo targetItemInfo = target.get(targetSlot);

        if (fromItemInfo.itemType == ItemType.ITEM_NONE) return;
        if (!(fromItemInfo.itemType == targetItemInfo.itemType || targetItemInfo.itemType == ItemType.ITEM_NONE)) return;
        boolean isConcatenate = targetItemInfo.itemType != ItemType.ITEM_NONE;

        if (isConcatenate) {
            if (!fromItemInfo.name.equals(targetItemInfo.name) || oldPage != targetPage) return;

            // Moves as many as the target can still hold, e.g. target 7/10 and source 5 gives
            // min(3, 5) = 3, leaving 10 and 2; with a source of 3 the source reaches 0 and its
            // slot is removed.
            int split = Math.min(targetItemInfo.maxCount - targetItemInfo.currentCount, fromItemInfo.currentCount);

            targetItemInfo.currentCount += split;
            fromItemInfo.currentCount -= split;

            if (fromItemInfo.currentCount == 0) {
                from.remove(oldSlot);
            }

            // Stacking only happens within one page, so this message carries one page number.
            RpcMessage rpc = new RpcMessage("grandInventory_concatenationItems");
            rpc.writeInt(oldPage);
            rpc.writeInt(oldSlot);
            rpc.writeInt(targetSlot);

            NvEventQueueActivity.sendRPC(rpc);
        } else {
            // The move message is sent before the local maps change, and it carries the full count
            // being moved.
            RpcMessage rpc = new RpcMessage("grandInventory_moveItemFromSlotToSlot");

            rpc.writeInt(oldPage);
            rpc.writeInt(targetPage);
            rpc.writeInt(oldSlot);
            rpc.writeInt(targetSlot);
            rpc.writeInt(fromItemInfo.currentCount);

            NvEventQueueActivity.sendRPC(rpc);

            from.remove(oldSlot);
            target.put(targetSlot, fromItemInfo);
        }

        updateSlots();
    }

    @Override
    public void onClick(int slotId, int slotIndex, int selectedIndex, View view) {
        adapter.selectedPosition = selectedIndex;
        adapter.notifyDataSetChanged();

        Map<Integer, ItemInfo> slot = inventoryItems.get(slotId);
        if (slot == null) return;

        ItemInfo item = slot.get(slotIndex);
        if (item == null) return;

        GrandEducationManager instance = GrandEducationManager.instance;
        final boolean isEducation = instance.started;
        final boolean isEducationUse = instance.started && item.itemType == ItemType.ITEM_FOOD;

        // During education only food items open the menu; every other click stops after the
        // highlight.
        if (isEducation && !isEducationUse) return;

        instance.onEntryTouch(instance.entryView, null);

        if (mainTooltip != null) {
            mainTooltip.dismiss();
        }

        Tooltip.TooltipBuilder builder = new Tooltip.TooltipBuilder(NvUtil.getInstance().getActivity());
        builder.setLayout(R.layout.custom_tooltip_inventory);
        builder.anchor = view;
        builder.offset = ViewUtils.getDimensionPixels(R.dimen._3sdp);
        // The menu cannot be dismissed from outside while education runs.
        builder.cancelable = !instance.started;
        builder.dismissListener = new ItemListener(this, 1);

        mainTooltip = new Tooltip(builder);

        LinearLayoutCompat useBtn = mainTooltip.contentView.findViewById(R.id.tooltip_item_use);
        AppCompatTextView useBtnTitle = mainTooltip.contentView.findViewById(R.id.tooltip_item_use_text);
        LinearLayoutCompat destroyBtn = mainTooltip.contentView.findViewById(R.id.tooltip_item_destroy);
        LinearLayoutCompat splitBtn = mainTooltip.contentView.findViewById(R.id.tooltip_item_split);
        LinearLayoutCompat revertBtn = mainTooltip.contentView.findViewById(R.id.tooltip_item_revert);

        if (!item.useTitle.isEmpty()) {
            useBtnTitle.setText(item.useTitle);
        }

        // A single item cannot be split, so the split action is hidden.
        if (item.currentCount == 1) {
            splitBtn.setVisibility(View.GONE);
        }

        useBtn.setOnClickListener(v -> {
            // At the USE_ITEM tutorial step, using the item removes the tutorial overlay, moves
            // the tutorial on and closes the screen without sending a use message. In every other
            // case the item is used and the slots are redrawn.
            if (instance.started && instance.step == EducationStep.USE_ITEM) {
                final ViewGroup entryView = instance.entryView;

                if (entryView != null) {
                    entryView.removeAllViews();
                    ViewUtils.removeFromParent(entryView);
                }

                instance.advanceStep();

                close();
            } else {
                useSlot(slotId, slotIndex);
                updateSlots();

                NvEventQueueActivity.setAntiPause(true);

                mainTooltip.dismiss();
            }
        });

        // Handing over and destroying both go through the same confirmation tooltip; the layout
        // and the drop flag decide which message its OK button sends.
        revertBtn.setOnClickListener(view1 -> {
            if (GrandEducationManager.instance.started) {
                return;
            }

            NvEventQueueActivity.setAntiPause(true);
            mainTooltip.dismiss();
            showConfirmTooltip(view, slotId, slotIndex, R.layout.custom_tooltip_inventory_revert, false);
        });

        destroyBtn.setOnClickListener(view1 -> {
            if (GrandEducationManager.instance.started) {
                return;
            }

            NvEventQueueActivity.setAntiPause(true);
            mainTooltip.dismiss();
            showConfirmTooltip(view, slotId, slotIndex, R.layout.custom_tooltip_inventory_drop, true);
        });

        splitBtn.setOnClickListener(view1 -> {
            NvEventQueueActivity.setAntiPause(true);
            mainTooltip.dismiss();

            // The split view receives the page and slot; SettingAnnotation carries them, together
            // with this screen, for the split confirmation.
            new GrandInventoryItemSplitView(item, new SettingAnnotation(
                    slotId,
                    slotIndex,
                    this
            ));
        });

        TextView count = mainTooltip.contentView.findViewById(R.id.tooltip_item_count);
        TextView name = mainTooltip.contentView.findViewById(R.id.tooltip_item_name);

        name.setText(item.name);
        count.setText(item.currentCount + "/" + item.maxCount);

        // Protected items can be neither destroyed nor split.
        if (item.itemType == ItemType.ITEM_PROTECTED) {
            destroyBtn.setVisibility(View.GONE);
            splitBtn.setVisibility(View.GONE);
        }

        // The count label is hidden for items that cannot stack.
        if (item.maxCount == 1) {
            count.setVisibility(View.GONE);
        }

        mainTooltip.show();
    }

    @Override
    public void onDestroy() {
        // Does nothing when init(View) never ran. Clearing the maps and resetting isShow lets the
        // next init() inflate a fresh layout that starts empty until the server sends items again.
        if (rootView == null) return;

        if (binding != null) {
            binding.unbind();
        }

        if (mainTooltip != null) {
            mainTooltip.dismiss();
        }

        if (confirmTooltip != null) {
            confirmTooltip.dismiss();
        }

        inventoryItems.clear();
        slotsInfoMap.clear();
        slotsViews.clear();

        isShow = false;

        ViewUtils.destroyView(rootView);

        NvEventQueueActivity.setAntiPause(false);
    }

    private void hideConfirmTooltip(View view) {
        NvEventQueueActivity.setAntiPause(true);
        confirmTooltip.dismiss();
    }

    // use item; cases are ItemType ordinals
    @SuppressLint("NotifyDataSetChanged")
    private void useSlot(int slotId, int slotIndex) {
        // Missing pages or items are ignored. An item without a type goes to the generic use
        // message; the other types pick the special container move, the accessory path (only for
        // accessories with a slot name) or the generic use, and any other type does nothing.
        Map<Integer, ItemInfo> slot = inventoryItems.get(slotId);

        if (slot == null) return;

        ItemInfo itemInfo = slot.get(slotIndex);

        if (itemInfo == null) return;

        if (itemInfo.itemType == null) {
            useOtherItem(slotId, slotIndex);
            return;
        }

        switch (itemInfo.itemType.ordinal()) {
            case 1:
            case 2:
            case 3: {
                dropSpecial(slotId, slotIndex, itemInfo);
                break;
            }
            case 4: {
                if (!itemInfo.accessoryType.slotName.isEmpty()) {
                    dropAccessory(slotId, slotIndex, itemInfo.accessoryType.slotName);
                }
                break;
            }
            case 5:
            case 6: {
                useOtherItem(slotId, slotIndex);
                break;
            }
            default: {
                break;
            }
        }
    }

    private void dropFromNormalSlot(int slotId, int slotIndex, boolean drop) {
        // Protected items stay in place. The slot is emptied locally before the message is sent;
        // drop chooses the destroy message and otherwise the hand-over message.
        Map<Integer, ItemInfo> slot = inventoryItems.get(slotId);

        if (slot != null) {
            if (slot.get(slotIndex).itemType == ItemType.ITEM_PROTECTED) return;

            slot.remove(slotIndex);

            RpcMessage rpc = new RpcMessage(drop ? "grandInventory_dropItem" : "grandInventory_transmitItem");

            rpc.writeInt(slotId);
            rpc.writeInt(slotIndex);

            NvEventQueueActivity.sendRPC(rpc);
        }
    }

    // cases are ItemType ordinals
    private void dropSpecial(int slotId, int slotIndex, ItemInfo itemInfo) {
        // Picks the message name from the type ordinal, sends page and slot, then takes one item
        // off the stack, e.g. 3 becomes 2, while the last item empties the slot.
        Map<Integer, ItemInfo> slot = inventoryItems.get(slotId);

        if (slot == null) return;

        ItemInfo item = slot.get(slotIndex);

        String rpcName = "";

        switch (itemInfo.itemType.ordinal()) {
            case 1: {
                rpcName = "grandInventory_moveItemToFood";
                break;
            }
            case 2: {
                rpcName = "grandInventory_moveItemToShield";
                break;
            }
            case 3: {
                rpcName = "grandInventory_moveItemToHeart";
                break;
            }
        }

        RpcMessage rpc = new RpcMessage(rpcName);

        rpc.writeInt(slotId);
        rpc.writeInt(slotIndex);

        NvEventQueueActivity.sendRPC(rpc);

        if (itemInfo.currentCount > 1) {
            itemInfo.currentCount -= 1;
        } else {
            slot.remove(slotIndex);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void splitItem(int pageKey, int slot, int count) {
        int freeIndex = findFreeSlotIndex(pageKey);

        if (freeIndex == -1) {
            Toast.makeText(NvUtil.getInstance().getActivity(), StringResources.getString(R.string.inv_split_error_0), Toast.LENGTH_SHORT).show();
            return;
        }

        Map<Integer, ItemInfo> page = inventoryItems.get(pageKey);
        if (page == null) return;

        ItemInfo receiverItem = page.get(slot);

        // The new stack is a clone, so changing its count leaves the source item untouched.
        ItemInfo item = receiverItem.clone();
        item.currentCount = count;

        page.put(freeIndex, item);

        if (receiverItem.currentCount == count) {
            page.remove(slot);
        } else {
            receiverItem.currentCount -= count;
        }

        RpcMessage rpc = new RpcMessage("grandInventory_splitItem");

        rpc.writeInt(pageKey);
        rpc.writeInt(slot);
        rpc.writeInt(freeIndex);
        rpc.writeInt(count);

        NvEventQueueActivity.sendRPC(rpc);
    }

    @Subscribe
    public void open(int activePage) {
        rootView.setVisibility(View.VISIBLE);
        ViewUtils.showWithAnimation(rootView);

        updateSlots();

        isShow = true;

        NvEventQueueActivity.setAntiPause(true);
    }

    public void openForEducation(Runnable callback) {
        // Inflates the screen through init() and puts one food item (count 1, max 1) into page 1,
        // slot 1. Being food lets the education-mode onClick open its menu, and the caller's
        // callback is handed to the show animation.
        init();

        addToNormalSlot(1, 1, 1, 1, StringResources.getString(R.string.edu_eat_name), "i_element_20", "", ItemType.ITEM_FOOD.ordinal(), 0, 0, 0, 0, 0);
        updateSlots();

        rootView.setVisibility(View.VISIBLE);
        ViewUtils.showWithCallback(
                rootView,
                new EducationAnimationCallback(callback)
        );

        NvEventQueueActivity.setAntiPause(true);
    }

    @Subscribe
    public void init() {
        if (isShow) return;
        isShow = true;
        init(ViewUtils.inflate(getLayoutId()));
    }

    private boolean isBodySlot(String name) {
        String prefix = "body_";
        return name.startsWith(prefix);
    }

    private void useOtherItem(int slotId, int slotIndex) {
        // Sends the use message first, then takes one item off the stack locally, or empties the
        // slot when the last one is used.
        RpcMessage rpc = new RpcMessage("grandInventory_useOtherItem");
        rpc.writeInt(slotId);
        rpc.writeInt(slotIndex);

        NvEventQueueActivity.sendRPC(rpc);

        Map<Integer, ItemInfo> page = inventoryItems.get(slotId);

        if (page != null) {
            ItemInfo item = page.get(slotIndex);

            if (item.currentCount > 1) {
                item.currentCount -= 1;
            } else {
                page.remove(slotIndex);
            }
        }
    }

    /**
     * Only one confirmation tooltip exists at a time; an open one is dismissed before the new one
     * is built. OK drops or hands over the item, redraws and dismisses; cancel goes through
     * CancelClickListener.
     */
    private void showConfirmTooltip(View anchor, int slotId, int slotIndex, int xml, boolean drop) {
        if (confirmTooltip != null) {
            confirmTooltip.dismiss();
        }

        Tooltip.TooltipBuilder builder = new Tooltip.TooltipBuilder(NvUtil.getInstance().getActivity());

        builder.setLayout(xml);
        builder.anchor = anchor;
        builder.offset = ViewUtils.getDimensionPixels(R.dimen._3sdp);
        builder.dismissListener = new ShopItemListener(this);
        confirmTooltip = new Tooltip(builder);

        confirmTooltip.contentView.findViewById(R.id.tooltip_drop_button_ok).setOnClickListener(view -> {
            dropFromNormalSlot(slotId, slotIndex, drop);
            updateSlots();

            NvEventQueueActivity.setAntiPause(true);

            confirmTooltip.dismiss();
        });

        confirmTooltip.contentView.findViewById(R.id.tooltip_drop_button_cancel).setOnClickListener(
                new CancelClickListener(this, 0)
        );

        confirmTooltip.show();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void clearSelectionAndSplit(int slotId, int slotIndex, int count) {
        adapter.selectedPosition = -1;
        adapter.notifyDataSetChanged();

        splitItem(slotId, slotIndex, count);
        updateSlots();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void clearAdapterSelection() {
        adapter.selectedPosition = -1;
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void clearAdapterSelectionAfterConfirm() {
        adapter.selectedPosition = -1;
        adapter.notifyDataSetChanged();
    }

    // entry points for the listener classes created by this screen
    public static void onConfirmTooltipDismiss(GrandInventory inventory) {
        inventory.clearAdapterSelectionAfterConfirm();
    }

    public static boolean onRootTouch(View view, MotionEvent motionEvent) {
        return ignoreTouch(view, motionEvent);
    }

    public static void onMainTooltipDismiss(GrandInventory inventory) {
        inventory.clearAdapterSelection();
    }

    public static void onConfirmCancel(GrandInventory inventory, View view) {
        inventory.hideConfirmTooltip(view);
    }

    public static void onSplitConfirm(GrandInventory inventory, int slotId, int slotIndex, int count) {
        inventory.clearSelectionAndSplit(slotId, slotIndex, count);
    }

    /**
     * Adds every slot of one page to merges under its running slot number.
     */
    public static void mergePage(HashMap<Integer, ItemInfo> merges, Integer pageKey, Map<Integer, ItemInfo> page) {
        page.forEach((slot, info) -> putMergedSlot(pageKey, merges, slot, info));
    }

    // pages 2 and 3 continue the slot numbering of the first page
    private static void putMergedSlot(Integer pageKey, Map<Integer, ItemInfo> merges, Integer slot, ItemInfo info) {
        // Page 2 slot 3 becomes 28 and page 3 slot 1 becomes 51; any other page key, including 1,
        // keeps its slot number.
        if (pageKey == 2) {
            slot = slot + MAX_SLOTS;
        } else if (pageKey == 3) {
            slot = slot + 2 * MAX_SLOTS;
        }
        merges.put(slot, info);
    }

    /**
     * Each click builds a new resources screen; the 1000 cooldown limits repeated clicks.
     */
    @ClickHandler(anim = 2130771986, value = R.id.open_resources_btn, cooldown = 1000)
    private void onResourcesBtnClick(View v) {
        new GrandInventoryResources();
    }

    @ClickHandler(anim = 2130771986, value = R.id.open_craft_btn, cooldown = 1000)
    private void onCraftBtnClick(View v) {
        new GrandCraft();
    }

    private void updateSlots() {
        // Does nothing before init(View). Walks every page with SlotMerger into one
        // running-numbered map, hands it to the adapter, redraws every body slot and shows the
        // number of filled grid entries in the header.
        if (rootView == null) return;
        HashMap<Integer, ItemInfo> merges = new HashMap<>();
        inventoryItems.forEach(new SlotMerger(merges, 1));

        adapter.items = merges;
        adapter.notifyDataSetChanged();

        for (Map.Entry<String, ItemInfo> slot : slotsInfoMap.entrySet()) {
            setSlotContentVisual(slot.getKey());
        }

        headerFullnessView.setText(String.valueOf(merges.size()));
    }
}
