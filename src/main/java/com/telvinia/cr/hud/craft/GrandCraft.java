/*
 * Drives the crafting screen. The constructor subscribes to the "craft" event namespace and builds
 * the view, and init requests page 1 of items for the current rarity by sending a "craft_getItems"
 * RPC. Subscribed handlers fill the list through setData and show the item being crafted through
 * setCraftInfo, which starts a once-per-second countdown. The rarity buttons move the check mark,
 * reset the page and request again. close, which is also an event handler, closes any open
 * GrandCraftStartInfo and then unsubscribes, unbinds, cancels the countdown and releases the view.
 */
package com.telvinia.cr.hud.craft;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.sdk.ad.PositionClickListener;
import com.telvinia.cr.hud.craft.views.GrandCraftInfo;
import com.telvinia.cr.hud.craft.views.GrandCraftStartInfo;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import touch.ConsumeTouchListener;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import adapters.CraftItemAdapter;

import up.CraftItem;
import models.Rarity;

import ui.ImageLoader;
import ui.ViewUtils;

import inject.BindView;
import click.ClickHandler;

@RpcNamespace(namespace = "craft")
public class GrandCraft implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;
    /**
     * Holds the one live countdown; it is replaced on each setCraftInfo and cancelled in
     * onDestroy.
     */
    public Timer currentCraftTimer;
    /**
     * Remaining craft time in seconds; each timer tick shows it and then subtracts one, so it goes
     * below zero once the time has run out.
     */
    public int timeInSeconds;

    // Indexed by the item's rarity value.
    public static final int[] rarityColors = new int[]{
            0xffa1a1a1,
            0xff7636ff,
            0xffffbb36,
            0xffff3642
    };

    @BindView(R.id.i_slot_image)
    private AppCompatImageView image;

    @BindView(R.id.item_rarity)
    private View rarity;

    @BindView(R.id.item_count)
    private AppCompatTextView count;

    @BindView(R.id.item_name)
    private AppCompatTextView name;

    @BindView(R.id.craft_timer)
    public AppCompatTextView currentCraftTimerView;

    @BindView(R.id.craft_item)
    private View craftItem;

    @BindView(R.id.craft_current_container)
    public LinearLayoutCompat currentCraftContainer;

    /**
     * Its ordinal is both the rarity number sent with craft_getItems and the position of the
     * visible check mark.
     */
    private Rarity currentRarity = Rarity.ALL;

    /**
     * The mark at list position i is shown only when i equals currentRarity.ordinal(), so this
     * order must follow the declaration order of Rarity.
     */
    @BindView({
            R.id.craft_rarity_normal_check,
            R.id.craft_rarity_rare_check,
            R.id.craft_rarity_legendary_check,
            R.id.craft_rarity_unique_check,
            R.id.craft_rarity_all_check
    })
    private List<View> checkRarity;

    @BindView(R.id.craft_recycler_view)
    private RecyclerView recyclerView;
    private CraftItemAdapter adapter;

    /**
     * Sent as the second int of craft_getItems; in this class it is only ever set to 1.
     */
    private int currentPage = 1;
    private List<CraftItem> items = new ArrayList<>();


    public GrandCraft() {
        // Subscribing comes before init, so the handlers are registered by the time init sends the
        // first item request.
        EventBus.getInstance().register(this);
        init(ViewUtils.inflate(this.getLayoutId()));
    }

    @ClickHandler(value = {
            R.id.craft_rarity_normal,
            R.id.craft_rarity_rare,
            R.id.craft_rarity_legendary,
            R.id.craft_rarity_unique,
            R.id.craft_rarity_all
    }, cooldown = 1000, anim = R.anim.tap)
    private void onRareBtnClick(View view) {

        int id = view.getId();

        // An id outside these cases leaves currentRarity as it was, and the request below repeats
        // the current filter.
        switch (id) {
            case R.id.craft_rarity_all:
                currentRarity = Rarity.ALL;
                break;
            case R.id.craft_rarity_legendary:
                currentRarity = Rarity.LEGENDARY;
                break;
            case R.id.craft_rarity_normal:
                currentRarity = Rarity.ORDINARY;
                break;
            case R.id.craft_rarity_rare:
                currentRarity = Rarity.RARE;
                break;
            case R.id.craft_rarity_unique:
                currentRarity = Rarity.UNIQUE;
                break;
        }

        for (int i = 0; i < checkRarity.size(); i++) {
            // For example, when currentRarity.ordinal() is 1 only the second mark,
            // craft_rarity_rare_check, stays visible and the other four are hidden.
            checkRarity.get(i).setVisibility(i == currentRarity.ordinal() ? View.VISIBLE : View.GONE);
        }

        // A new filter always starts again from the first page.
        currentPage = 1;

        this.getData(currentRarity, currentPage);
    }


    @ClickHandler(value = R.id.craft_close_btn, cooldown = 1000, anim = R.anim.tap)
    private void onCloseBtnClick(View view) {
        this.close();
    }

    @ClickHandler(value = R.id.craft_info_btn, cooldown = 1000, anim = R.anim.tap)
    private void onInfoBtnClick(View view) {
        new GrandCraftInfo();
    }

    /**
     * Static entry point for code that holds an instance; it forwards the item index to
     * showStartInfo.
     */
    public static void openStartInfo(GrandCraft instance, int i) {
        instance.showStartInfo(i);
    }

    @Subscribe
    private void setCraftInfo(int time, CraftItem data) {

        timeInSeconds = time;

        craftItem.setBackgroundResource(R.drawable.inventory_slot);
        // data.getRarity() indexes rarityColors directly, so only 0 to 3 are valid; any other
        // value throws ArrayIndexOutOfBoundsException.
        rarity.setBackgroundTintList(ColorStateList.valueOf(rarityColors[data.getRarity()]));
        name.setText(data.getName());
        count.setText("");

        ImageLoader.load(this.image,  data.getTexture());

        currentCraftContainer.setVisibility(View.VISIBLE);

        // Without this cancel, a second craft update would leave two timers each subtracting from
        // timeInSeconds every second.
        if (currentCraftTimer != null) {
            currentCraftTimer.cancel();
            currentCraftTimer = null;
        }

        currentCraftTimer = new Timer();
        // A zero delay makes the first tick show the full time at once; after that it ticks every
        // 1000 ms until it is cancelled.
        currentCraftTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            @SuppressLint({"DefaultLocale", "SetTextI18n"})
            public final void run() {
                // Timer tasks run on a background thread, so both the view update and the
                // decrement are posted to the UI thread.
                NvUtil.getInstance().getActivity().runOnUiThread(() -> {

                    // For example, 125 seconds gives min 2 and sec 5, shown as "02:05".
                    int sec = timeInSeconds % 60;
                    int min = timeInSeconds / 60;

                    String formatTime = String.format("%02d:%02d", min, sec);

                    // With -1, Java's / and % give min 0 and sec -1, which would print "00:-1";
                    // any negative value is shown as "00:00" instead.
                    if (timeInSeconds < 0) {
                        formatTime = "00:00";
                    }

                    currentCraftTimerView.setText(formatTime);

                    timeInSeconds -= 1;
                });
            }
        }, 0, 1000);
    }


    @Subscribe
    private void setData(List<CraftItem> data) {
        // items keeps the same list the adapter shows, so showStartInfo's index points to the same
        // entry as the clicked row.
        this.items = data;
        adapter.items = data;
        adapter.notifyDataSetChanged();
    }

    /**
     * Also an event handler, so the server can close the screen; any start-info popup is closed
     * before this screen is torn down.
     */
    @Subscribe
    @Override
    public void close() {

        if (GrandCraftStartInfo.getInstance() != null) {
            GrandCraftStartInfo.getInstance().close();
        }
        this.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_craft_main;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        this.rootView.setOnTouchListener(new ConsumeTouchListener(11));

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binder;

        // The adapter starts with an empty list and fills only when setData arrives.
        adapter = new CraftItemAdapter(new PositionClickListener(this, 6), new ArrayList<>());
        recyclerView.setAdapter(adapter);
        ViewUtils.show(this.rootView);

        this.getData(currentRarity, currentPage);

    }

    private void getData(Rarity currentRarity, int page) {

        // The payload is two ints in this order: the rarity ordinal, then the page number.
        RpcMessage callback = new RpcMessage("craft_getItems");
        callback.writeInt(currentRarity.ordinal());
        callback.writeInt(page);

        NvEventQueueActivity.sendRPC(callback);
    }


    @Override
    public void onDestroy() {
        // Unsubscribing first stops further setData or setCraftInfo events from touching views
        // that are about to be released.
        EventBus.getInstance().unregister(this);

        if (this.binding != null) {
            this.binding.unbind();
        }

        // Without this the timer would keep posting text updates to the released timer view every
        // second.
        if (currentCraftTimer != null) {
            currentCraftTimer.cancel();
            currentCraftTimer = null;
        }

        ViewUtils.release(this.rootView);
    }

    private void showStartInfo(int index) {
        // An index outside the list throws IndexOutOfBoundsException; the null check covers only
        // null entries.
        CraftItem data = items.get(index);
        if (data == null) {
            return;
        }

        new GrandCraftStartInfo(data);
    }

    // Swallows every touch so it does not reach the views underneath.
    public static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }


}
