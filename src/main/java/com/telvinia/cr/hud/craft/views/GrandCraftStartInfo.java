/*
 * Shows the details needed before starting a craft and lets the player opt into one of two stones
 * before launching it. The constructor stores itself as the static instance, registers with the
 * event bus under the craftStartInfo namespace and then runs init. init fills the item slot and
 * sends a craft_getCraftInfo request. setData, subscribed on the bus, receives the resource list,
 * timer and chance. The stone toggles and the start button then read that state, and startCraft
 * opens either the stone dialog or the plain confirmation with a StartCraftCallback. onDestroy
 * unregisters, unbinds, clears the instance and detaches the root.
 */
package com.telvinia.cr.hud.craft.views;

import android.content.res.ColorStateList;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import touch.ConsumeTouchListener;

import coins.CoinsFormatter;
import toast.ToastHelper;

import cm.StartCraftCallback;

import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import tp.ResourceConsumer;
import tp.ResourcesAdapter;

import up.CraftItem;
import up.CraftResource;

import ui.ImageLoader;
import ui.ViewUtils;

@RpcNamespace(namespace = "craftStartInfo")
public class GrandCraftStartInfo implements Screen, Closeable {

    @BindView(R.id.craft_item)
    private View craftItem;
    @BindView(R.id.item_rarity)
    private View rarity;
    @BindView(R.id.item_name)
    private AppCompatTextView name;
    @BindView(R.id.item_count)
    private AppCompatTextView count;
    @BindView(R.id.i_slot_image)
    private AppCompatImageView image;
    @BindView(R.id.craft_chance)
    private AppCompatTextView chanceView;
    @BindView(R.id.craft_chance_plus)
    private AppCompatTextView chancePlusView;
    @BindView(R.id.craft_timer)
    private AppCompatTextView timerView;
    @BindView(R.id.craft_resources_recycler_view)
    private RecyclerView recyclerView;
    @BindView(R.id.craft_use_stone_container)
    private LinearLayoutCompat useStoneContainer;
    @BindView(R.id.craft_use_stone_container_2)
    private LinearLayoutCompat useStone2Container;
    @BindView(R.id.craft_use_stone_check)
    private View useStoneCheck;
    @BindView(R.id.craft_use_stone_2_check)
    private View useStone2Check;

    /**
     * Set by setData; while one is false, its toggle only shows an error toast.
     */
    private boolean isHaveStone = false;
    private boolean isHaveStone2 = false;
    /**
     * Player choices flipped by the two stone buttons and read by startCraft; both start off.
     */
    private boolean useStone = false;
    private boolean useStone2 = false;

    private int chance = 0;

    /**
     * Keyed by resource and holding only pairs whose second value is positive; rebuilt on each
     * setData.
     */
    private Map<CraftResource, Pair<Integer, Integer>> resources = new HashMap<>();

    private final CraftItem item;
    private View rootView;
    private ViewBinder binding;
    private ResourcesAdapter adapter;
    /**
     * Points at the most recently built screen and is cleared in onDestroy, so getInstance returns
     * null once the screen closes.
     */
    private static GrandCraftStartInfo instance;

    public GrandCraftStartInfo(final CraftItem item) {
        // Registration comes before init because init sends the info request whose reply is
        // delivered to setData.
        instance = this;
        EventBus.getInstance().register(this);
        this.item = item;
        init(ViewUtils.inflate(getLayoutId()));
    }

    /**
     * Static route to sendStartRpc, so code holding a screen can send the start request for that
     * screen's item.
     */
    public static void sendStartCraft(GrandCraftStartInfo info, int type) {
        info.sendStartRpc(type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_craft_start_info;
    }

    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return consume(view, motionEvent);
    }

    // Swallows every touch so it does not reach the views beneath.
    private static boolean consume(View view, MotionEvent motionEvent) {
        return true;
    }

    @ClickHandler(value = R.id.craft_start_btn, cooldown = 1000, anim = R.anim.onclick_shell)
    private void onStartCraftBtnClick(View view) {
        startCraft(useStone);
    }

    @ClickHandler(value = R.id.craft_use_stone_container, anim = R.anim.onclick_shell)
    private void onUseStoneBtnClick(View view) {
        if (isHaveStone) {
            this.useStone = !this.useStone;
            // Whenever either stone is on, the bonus shown is 100 minus the base chance, e.g. a
            // chance of 35 shows "+65%"; with both off the label is blank.
            chancePlusView.setText(this.useStone || this.useStone2 ? "+" + (100 - chance) + "%" : "");
            useStoneCheck.setVisibility(this.useStone ? View.VISIBLE : View.GONE);
            useStoneContainer.setBackgroundResource(this.useStone ? R.drawable.craft_use_stone_bg : R.drawable.craft_not_use_stone_bg);
        } else {
            ToastHelper.show(R.string.craft_use_error);
        }
    }

    @ClickHandler(value = R.id.craft_use_stone_container_2, anim = R.anim.onclick_shell)
    private void onUseStone2BtnClick(View view) {
        if (isHaveStone2) {
            this.useStone2 = !this.useStone2;
            chancePlusView.setText(this.useStone || this.useStone2 ? "+" + (100 - chance) + "%" : "");
            useStone2Check.setVisibility(this.useStone2 ? View.VISIBLE : View.GONE);
            useStone2Container.setBackgroundResource(this.useStone2 ? R.drawable.craft_use_stone_bg : R.drawable.craft_not_use_stone_bg);
        } else {
            ToastHelper.show(R.string.craft_use_error);
        }
    }

    @ClickHandler(value = R.id.close_btn, cooldown = 1000, anim = R.anim.onclick_shell)
    private void onCloseBtnClick(View view) {
        close();
    }

    @Subscribe
    private void setData(final boolean stone, final boolean stone2, final int chance, final int time, final Map<Integer, Pair<Integer, Integer>> map) {
        this.isHaveStone = stone;
        this.isHaveStone2 = stone2;
        this.chance = chance;

        this.resources.clear();
        // Only resources with a positive required amount are shown.
        map.forEach((integer, pair) -> {
            if (pair.second > 0) {
                // The map key serves as an index into CraftResource.values(), so it must be a
                // valid ordinal.
                this.resources.put(CraftResource.values()[integer], pair);
            }
        });
        // The adapter's rows and keys are emptied before being refilled from resources, so a
        // second reply replaces the list instead of appending to it.
        this.adapter.rows.clear();
        this.adapter.keys.clear();
        this.resources.forEach(new ResourceConsumer(this.adapter));
        this.adapter.notifyDataSetChanged();

        // time is split as seconds: 5430 gives 1 hour and 30 minutes, shown as "01:30"; leftover
        // seconds are dropped.
        final int hours = time / 3600;
        final int minutes = time % 3600 / 60;
        final String timeFormat = String.format(Locale.getDefault(), "%02d:%02d", hours, minutes);
        timerView.setText(timeFormat);
        CoinsFormatter.appendAndSetText(new StringBuilder(), this.chance, "%", chanceView);
    }

    private void getData() {
        final RpcMessage getCraftInfo = new RpcMessage("craft_getCraftInfo");
        getCraftInfo.add(this.item.getId());
        NvEventQueueActivity.sendRPC(getCraftInfo);
    }

    private void sendStartRpc(int useStone) {
        // The payload order is item id, then the int argument, which arrives through
        // sendStartCraft.
        final RpcMessage startCraft = new RpcMessage("craft_startCraft");
        startCraft.add(this.item.getId());
        startCraft.add(useStone);
        NvEventQueueActivity.sendRPC(startCraft);
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        rootView.setOnTouchListener(new ConsumeTouchListener(8));

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = binder;

        // The adapter starts empty and is filled later by setData.
        this.adapter = new ResourcesAdapter(new HashMap<>());
        this.recyclerView.setAdapter(this.adapter);

        craftItem.setBackgroundResource(R.drawable.inventory_slot);
        rarity.setBackgroundTintList(ColorStateList.valueOf(GrandCraft.rarityColors[item.getRarity()]));
        name.setText(item.getName());
        count.setText("");
        ImageLoader.load(image, item.getTexture());

        // The request goes out before attach; until setData runs, the timer, chance and list stay
        // at their layout defaults.
        getData();

        ViewUtils.attach(rootView);
    }

    public static GrandCraftStartInfo getInstance() {
        return instance;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        if (this.binding != null) {
            this.binding.unbind();
        }
        instance = null;
        ViewUtils.detach(rootView);
    }

    private void startCraft(boolean fromStone) {
        // typeStone is 2 when the second stone is on, whatever fromStone is; otherwise it is 1 if
        // fromStone is set, else 0. The choice of dialog follows fromStone alone, so with only the
        // second stone on, typeStone is 2 but the plain confirmation opens.
        int typeStone = 0;
        if (useStone2) {
            typeStone = 2;
        } else if (fromStone) {
            typeStone = 1;
        }
        // The same callback object goes to whichever dialog opens, and both dialogs run it when
        // their start button is pressed.
        final StartCraftCallback startCraft = new StartCraftCallback(typeStone, 1, this);
        if (fromStone) {
            new GrandCraftStone(this.item, this.chance, startCraft, typeStone);
        } else {
            new GrandCraftStartConfirm(this.item, this.chance, startCraft);
        }
    }
}
