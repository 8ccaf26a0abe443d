/*
 * Runs a full-screen event board of fifteen cells driven by RPC messages. The subscribed open call
 * stores the balance, skip price and end time, then init inflates the layout, binds the views,
 * starts a one-second timer and requests the cell data. The reply reaches setData, which stores
 * the items and redraws each cell, where the item's status picks which control is visible. Cell
 * buttons send a click RPC carrying the item's button id, either at once or after a confirmation
 * dialog. The timer thread counts down each item's skip time and the event end time, posting text
 * changes to the UI thread, and close unbinds, cancels the timer and detaches the root.
 */
package com.telvinia.cr.events.jungle;

import formatting.NumberFormatter;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import analytics.Analytics;
import com.telvinia.cr.events.jungle.views.JungleBuyConfirmation;
import com.telvinia.cr.events.jungle.views.JungleInfoConfirmation;
import com.telvinia.cr.events.jungle.views.JungleSkipConfirmation;
import com.telvinia.cr.events.zombie.views.GrandZombieRouletteResult;
import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import jungledata.JungleItem;

import registry.ScreenRegistry;

import prizes.PrizeItem;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ImageLoader;
import utils.TimeFormatter;
import ui.ViewUtils;

/**
 * Outgoing RPC names below carry the same "jungleTreasures_" prefix, written out by hand.
 */
@RpcNamespace(namespace = "jungleTreasures")
public class GrandJungle implements Screen, Closeable {

    @BindView(R.id.jungle_balance)
    private AppCompatTextView balanceView;

    /**
     * Order matters: the view at index i is paired with items.get(i) in both updateCellViews and
     * updateTimers.
     */
    @BindView({
            R.id.jungle_cell_0, R.id.jungle_cell_1, R.id.jungle_cell_2, R.id.jungle_cell_3, R.id.jungle_cell_4,
            R.id.jungle_cell_5, R.id.jungle_cell_6, R.id.jungle_cell_7, R.id.jungle_cell_8, R.id.jungle_cell_9,
            R.id.jungle_cell_10, R.id.jungle_cell_11, R.id.jungle_cell_12, R.id.jungle_cell_13, R.id.jungle_cell_14
    })
    private List<View> cellViews;

    @BindView(R.id.jungle_timer)
    private AppCompatTextView timerView;

    private ViewBinder binding;
    private Timer timer;
    private View rootView;
    /**
     * Counted down by one per one-second tick while it is zero or more, so it settles at -1.
     */
    private int endTime;
    private int balance;
    /**
     * Set only by open and handed to every skip confirmation.
     */
    private int skipPriceGC;
    /**
     * Null until setData arrives, which makes both updateCellViews and updateTimers return early.
     */
    private List<JungleItem> items;

    public GrandJungle() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    @Subscribe
    private void open(int balance, int skipPriceGC, int endTime) {
        // Fields are stored before init because init writes the balance to its view straight away.
        this.balance = balance;
        this.skipPriceGC = skipPriceGC;
        this.endTime = endTime;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_jungle_main;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        // A repeated open while the old root is still attached unbinds and detaches it first, so
        // only one copy stays on screen.
        if (rootView != null && rootView.getParent() != null) {
            if (binding != null) {
                binding.unbind();
            }
            ViewUtils.detach(rootView);
        }
        rootView = view;
        rootView.setOnTouchListener(GrandJungle::consumeTouchBody);
        ViewBinder viewBinder = new ViewBinder();
        // Binding fills the @BindView fields from the new root; it must come before the balance
        // text below, which uses balanceView.
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;
        // Cancelling any earlier timer keeps a reopened screen from counting down twice per
        // second.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                updateTimers();
            }
        };
        // Runs at once and then every 1000 ms on the Timer's own thread, not the UI thread.
        timer.schedule(timerTask, 0, 1000);
        balanceView.setText(NumberFormatter.format(balance));
        // The reply comes back through setData, which draws the cells.
        NvEventQueueActivity.sendRPC(new RpcMessage("jungleTreasures_getData"));
        ViewUtils.attach(rootView);
    }

    @ClickHandler(value = R.id.hud_top_panel_back_btn, cooldown = 1000, anim = 2130771986)
    private void onBackBtnClick(View view) {
        close();
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        ViewUtils.detach(rootView);
    }

    @Subscribe
    private void updateBalance(int balance) {
        this.balance = balance;
        // balanceView stays null until init has bound views, so an update before open only stores
        // the value for the next init.
        if (balanceView != null) {
            balanceView.setText(NumberFormatter.format(balance));
        }
    }

    @Subscribe
    private void setData(List<JungleItem> items) {
        this.items = items;
        updateCellViews();
    }

    private void updateCellViews() {
        if (cellViews == null || items == null) {
            return;
        }

        // Walks the cells by index and reads the item at the same index.
        for (int i = 0; i < cellViews.size(); i++) {
            final View cellView = cellViews.get(i);
            final JungleItem item = items.get(i);

            final AppCompatImageView imgView = cellView.findViewById(R.id.jungle_cell_img);
            final AppCompatImageView bgView  = cellView.findViewById(R.id.jungle_cell_bg);
            final AppCompatImageView rarityBgView  = cellView.findViewById(R.id.jungle_cell_rarity_bg);
            final TextView          priceView= (AppCompatTextView)  cellView.findViewById(R.id.buy_price);

            final View          rarityView= cellView.findViewById(R.id.jungle_cell_rarity);
            final View          closeView = cellView.findViewById(R.id.jungle_close_icon);
            final View          completeView = cellView.findViewById(R.id.jungle_complete_icon);
            final View          buyBtn    = cellView.findViewById(R.id.jungle_cell_buy_btn);
            final View          selectBtn = cellView.findViewById(R.id.jungle_cell_select_btn);
            final View          takeBtn   = cellView.findViewById(R.id.jungle_cell_take_btn);
            final View          skipBtn   = cellView.findViewById(R.id.jungle_cell_skip_btn);
            final View          skipCont  = cellView.findViewById(R.id.jungle_cell_skip_container);

            // rarity variant
            final int[] rarityColors = GrandCraft.rarityColors;
            ColorStateList tint;
            // Rarity values outside the palette's index range are used as the color itself; e.g.
            // rarity 2 takes rarityColors[2] when the palette has more than two entries, while a
            // packed color int is applied directly.
            if (item.rarity >= rarityColors.length || item.rarity < 0) { // custom color
                tint = ColorStateList.valueOf(item.rarity);
            } else {
                tint = ColorStateList.valueOf(rarityColors[item.rarity]);
            }

            rarityView.setBackgroundTintList(tint);
            rarityBgView.setBackgroundTintList(tint);

            // background
            final int bgRes = getBgRes(item);
            bgView.setImageResource(bgRes);

            priceView.setText(NumberFormatter.format(item.buyPriceGC));

            // reset views
            closeView.setVisibility(View.GONE);
            // Every state control is hidden first, so a cell redrawn with a new status shows only
            // what that status selects.
            completeView.setVisibility(View.GONE);
            buyBtn.setVisibility(View.GONE);
            selectBtn.setVisibility(View.GONE);
            takeBtn.setVisibility(View.GONE);
            skipCont.setVisibility(View.GONE);

            // fill views
            if (item.status == 0) {
                closeView.setVisibility(View.VISIBLE);
            } else if (item.status == 1) {
                selectBtn.setVisibility(View.VISIBLE);
            } else if (item.status == 2) {
                skipCont.setVisibility(View.VISIBLE);
            } else if (item.status == 3) {
                takeBtn.setVisibility(View.VISIBLE);
            } else if (item.status == 4) {
                buyBtn.setVisibility(View.VISIBLE);
            } else if (item.status == 5) {
                completeView.setVisibility(View.VISIBLE);
            }

            // Listeners are rebound on each redraw so they capture the current item; buy and
            // select open a confirmation first, take sends the click RPC at once.
            buyBtn.setOnClickListener(v -> showBuyConfirmation(item, v));
            selectBtn.setOnClickListener(v -> showInfoConfirmation(item, v));
            takeBtn.setOnClickListener(v -> sendCellRpc(item, v));
            skipBtn.setOnClickListener(v -> showSkipConfirmation(item, v));

            ImageLoader.load(imgView, item.texture);
        }
    }

    private void showSkipConfirmation(JungleItem item, View view) {
        // Both callbacks only record analytics events, one for the GC skip choice and one for the
        // ad skip choice.
        new JungleSkipConfirmation(item, skipPriceGC, GrandJungle::trackSkipGcClick, GrandJungle::trackSkipAdClick);
    }

    private static void trackSkipAdClick() {
        Analytics.track("jungleTreasures_clickSkipAd");
    }

    private static void trackSkipGcClick() {
        Analytics.track("jungleTreasures_clickSkipGC");
    }

    private static void showInfoConfirmation(JungleItem item, View view) {
        new JungleInfoConfirmation(item, () -> sendCellRpcDirect(item));
    }

    private static void showBuyConfirmation(JungleItem item, View view) {
        new JungleBuyConfirmation(item, () -> sendCellRpc(item));
    }

    private static void sendCellRpc(JungleItem item) {
        // Every click path sends this same message with only the item's btnId, so buy, select and
        // take produce identical RPCs.
        RpcMessage rpc = new RpcMessage("jungleTreasures_clickBtn");
        rpc.addInt(item.btnId);
        NvEventQueueActivity.sendRPC(rpc);
    }

    private static void sendCellRpcDirect(JungleItem item) {
        RpcMessage rpc = new RpcMessage("jungleTreasures_clickBtn");
        rpc.addInt(item.btnId);
        NvEventQueueActivity.sendRPC(rpc);
    }

    private static void sendCellRpc(JungleItem item, View view) {
        RpcMessage rpc = new RpcMessage("jungleTreasures_clickBtn");
        rpc.addInt(item.btnId);
        NvEventQueueActivity.sendRPC(rpc);
    }

    /**
     * Called once per second on the timer thread: text changes are posted to the UI thread, while
     * the counters are decremented here.
     */
    private void updateTimers() {
        if (items == null) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            final JungleItem item = items.get(i);
            // A negative timeToSkip means the cell has no countdown; a cell at 0 still shows 00:00
            // once, then drops to -1 and stops.
            if (item.timeToSkip < 0) {
                continue;
            }

            View cellView = cellViews.get(i);
            AppCompatTextView minutesView = cellView.findViewById(R.id.jungle_cell_timer_minutes);
            AppCompatTextView secondsView = cellView.findViewById(R.id.jungle_cell_timer_seconds);
            // e.g. 125 seconds gives min 2 and sec 5, shown as 02 and 05.
            int min = item.timeToSkip / 60;
            int sec = item.timeToSkip % 60;
            // min and sec are computed before the decrement below, so the posted text shows this
            // tick's value.
            NvUtil.getInstance().getActivity().runOnUiThread(() -> {
                minutesView.setText(String.format(Locale.getDefault(), "%02d", min));
                secondsView.setText(String.format(Locale.getDefault(), "%02d", sec));
            });
            item.timeToSkip -= 1;
        }

        if (endTime >= 0) {
            endTime--;
            NvUtil.getInstance().getActivity().runOnUiThread(this::refreshTimerView);
        }
    }

    private void refreshTimerView() {
        timerView.setText(TimeFormatter.format(endTime));
    }

    @Subscribe
    private void showGift(String name, String texture, int count) {
        // Wraps the gift in a PrizeItem with -1 in its first and last fields and shows it with the
        // jungle gift layout; the no-op listener ignores both dialog outcomes.
        final PrizeItem prize = new PrizeItem(-1, count, name, texture, -1);
        new GrandZombieRouletteResult(prize, new NoOpListener(), R.layout.grand_jungle_gift);
    }

    /**
     * Type 0 starts from cell_0_0 and type 1 from cell_1_0, each switching to its _1 image for
     * status 0 and its _2 image for status 5; any other type keeps cell_0_0.
     */
    private static int getBgRes(JungleItem item) {
        int bgRes = R.drawable.jungle_cell_0_0; // default
        if (item.type == 0) {
            if (item.status == 0) {
                bgRes = R.drawable.jungle_cell_0_1;
            } else if (item.status == 5) {
                bgRes = R.drawable.jungle_cell_0_2;
            }
        } else if (item.type == 1) {
            bgRes = R.drawable.jungle_cell_1_0;
            if (item.status == 0) {
                bgRes = R.drawable.jungle_cell_1_1;
            } else if (item.status == 5) {
                bgRes = R.drawable.jungle_cell_1_2;
            }
        }
        return bgRes;
    }

    // Swallows all touches on the root so they don't reach views underneath
    private static boolean consumeTouchBody(View v, MotionEvent event) {
        return true;
    }

}
