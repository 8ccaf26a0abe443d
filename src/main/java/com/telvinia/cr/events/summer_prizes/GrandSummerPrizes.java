/*
 * Drives the summer prize screen, which receives its data through methods subscribed on the event
 * bus and requests more through RPCs. The constructor registers the instance on the event bus and
 * the screen registry. The subscribed open stores prices, counts, chances and timers, then
 * inflates the layout. init builds the adapter, restarts the countdown, shows the start or
 * open-now button and selects the ACCS tab. Selecting a tab highlights it, rewrites the chance
 * labels, and clears the list before asking for that type's items, which arrive later through
 * setItems. close cancels the timer, unbinds the views and recycles the root.
 */
package com.telvinia.cr.events.summer_prizes;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import levels.LevelFactory;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.events.summer_prizes.views.GrandSummerPrizesChances;
import com.telvinia.cr.events.summer_prizes.views.GrandSummerPrizesOpenNow;
import com.telvinia.cr.events.summer_prizes.views.GrandSummerPrizesResult;
import com.telvinia.hud.pause.BetSender;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import prizes.PrizeItem;
import prizes.PrizeType;

import adapters.PrizeAdapter;

import timers.DurationTextUpdate;
import timers.TimeTextUpdate;

import chances.ChanceUpgrade;

import registry.ScreenRegistry;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import strings.StringResources;

import ui.ViewUtils;

import screens.Screen;
import screen.Closeable;

@RpcNamespace(namespace = "summerPrizes")
public class GrandSummerPrizes implements Screen, Closeable {
    /**
     * The three lists are bound in the order accs, skins, cars, and onTypeBtnClick and
     * selectTypeBtn both treat index i as the i-th PrizeType constant, so they must stay aligned.
     */
    @BindView(value = {R.id.sp_accs, R.id.sp_skins, R.id.sp_cars}) private List<MaterialCardView> typeBtns;
    @BindView(value = {R.id.sp_accs_title, R.id.sp_skins_title, R.id.sp_cars_title}) private List<AppCompatTextView> typeBtnTitles;
    @BindView(value = {R.id.sp_accs_chance, R.id.sp_skins_chance, R.id.sp_cars_chance}) private List<AppCompatTextView> typeBtnChances;
    @BindView(R.id.sp_prizes_rv) private RecyclerView prizesRv;
    @BindView(R.id.sp_timer_end) public AppCompatTextView timerEndView;
    @BindView(R.id.sp_timer) public AppCompatTextView timerView;
    @BindView(R.id.sp_open_counts) private AppCompatTextView openCountsView;

    @BindView(R.id.sp_open_now) private MaterialCardView openNowBtn;
    @BindView(R.id.sp_open_now_price) private AppCompatTextView openNowPriceView;

    @BindView(R.id.sp_start_btn) private MaterialCardView startBtn;

    private PrizeAdapter adapter;
    private ViewBinder binding;
    private View rootView;
    private Timer timer;

    private int timeToFreeOpen = 0;
    /**
     * These stay at -1 until open or updatePrices supplies values; updatePrices changes only these
     * two and redraws nothing.
     */
    private int increaseChanceDonatePrice = -1;
    private int increaseChanceMoneyPrice = -1;
    private int openNowPrice = -1;
    /**
     * Drives openCountsView: above zero the start button shows, otherwise the open-now button.
     */
    private int getItemsCount = 0;
    private int endTime = 0;

    private final List<PrizeItem> items = new ArrayList<>();
    /**
     * Filled by open and updateChances; updateChancesUI walks as many PrizeType positions as this
     * map has entries.
     */
    private final Map<PrizeType, Integer> chances = new HashMap<>();
    private PrizeType currentType = PrizeType.ACCS;

    public GrandSummerPrizes() {
        EventBus.getDefault().register(this);
        ScreenRegistry.instance.register(this);
    }

    /**
     * Empties both the local items and the adapter's list and refreshes the RecyclerView before
     * sending the RPC, so the previous tab's prizes disappear while the new ones are awaited; the
     * type's ordinal is the only payload.
     */
    private void getData(PrizeType type) {
        items.clear();

        ArrayList<PrizeItem> emptyItems = new ArrayList<>();
        List<PrizeItem> adapterItems = adapter.items;
        adapterItems.clear();
        adapterItems.addAll(emptyItems);
        adapter.notifyDataSetChanged();

        final RpcMessage rpc = new RpcMessage("summerPrizes_getData");
        rpc.putInt(type.ordinal());
        NvEventQueueActivity.sendRPC(rpc);
    }

    /**
     * The open-now path passes 1 to BetSender, whereas the start button passes 0 with the same
     * message name.
     */
    private static void sendStartSpin() {
        BetSender.send(1, "summerPrizes_startSpeen");
    }

    private static void sendUpdateChanceRpc(ChanceUpgrade.ChanceType chanceType) {
        final RpcMessage rpc = new RpcMessage("summerPrizes_updateChance");
        rpc.putInt(chanceType.ordinal());
        NvEventQueueActivity.sendRPC(rpc);
    }

    private static void setCardHighlight(MaterialCardView view) {
        view.setCardBackgroundColor(0x6612212E);
    }

    private static void setTextHighlight(AppCompatTextView view) {
        // Used as the unselected title colour.
        view.setTextColor(Color.WHITE);
    }

    private void openFirstPreset() {
        final int getItemsCount = 0;
        final int timeToFreeOpen = 1563;
        final int increaseChanceDonatePrice = 299;
        final int increaseChanceMoneyPrice = 99999;
        final int openNowPrice = 99;
        final int accsChance = 10;
        final int skinsChance = 14;
        final int carsChance = 9;
        final int endTime = 52352;
        open(timeToFreeOpen, increaseChanceDonatePrice, increaseChanceMoneyPrice, openNowPrice, getItemsCount, accsChance, skinsChance, carsChance, endTime);
    }

    private void openSecondPreset() {
        final int getItemsCount = 3;
        final int timeToFreeOpen = 1563;
        final int increaseChanceDonatePrice = 299;
        final int increaseChanceMoneyPrice = 99999;
        final int openNowPrice = 99;
        final int accsChance = 10;
        final int skinsChance = 14;
        final int carsChance = 9;
        final int endTime = 42342;
        open(timeToFreeOpen, increaseChanceDonatePrice, increaseChanceMoneyPrice, openNowPrice, getItemsCount, accsChance, skinsChance, carsChance, endTime);
    }

    @ClickHandler(value = R.id.sp_close_btn, cooldown = 1000, anim = 2130771986)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = {R.id.sp_accs, R.id.sp_skins, R.id.sp_cars}, cooldown = 1000)
    private void onTypeBtnClick(View view) {
        // Finds the clicked card by id and maps its list index to the PrizeType at the same
        // position; for example, the second card selects PrizeType.values()[1].
        for (int i = 0; i < typeBtns.size(); i++) {
            final MaterialCardView typeBtn = typeBtns.get(i);
            final PrizeType type = PrizeType.values()[i];

            if (typeBtn.getId() == view.getId()) {
                selectTypeBtn(type);
                break;
            }
        }
    }

    @ClickHandler(value = R.id.sp_up_chance_btn, cooldown = 1000, anim = 2130771986)
    private void onUpChanceClick(View view) {
        // Passes the current increase-chance prices and a callback that sends the chosen
        // ChanceType's ordinal as summerPrizes_updateChance.
        new GrandSummerPrizesChances(increaseChanceDonatePrice, increaseChanceMoneyPrice, GrandSummerPrizes::sendUpdateChanceRpc);
    }

    @Subscribe
    private void updatePrices(int increaseChanceDonatePrice, int increaseChanceMoneyPrice) {
        this.increaseChanceDonatePrice = increaseChanceDonatePrice;
        this.increaseChanceMoneyPrice = increaseChanceMoneyPrice;
    }

    @ClickHandler(value = R.id.sp_open_now_btn, cooldown = 1000, anim = 2130771986)
    private void onOpenNowBtnClick(View view) {
        new GrandSummerPrizesOpenNow(openNowPrice, GrandSummerPrizes::sendStartSpin);
    }

    @ClickHandler(value = R.id.sp_start_btn, cooldown = 1000, anim = 2130771986)
    private void onStartBtnClick(View view) {
        BetSender.send(0, "summerPrizes_startSpeen");
    }

    @Subscribe
    private void speenResult(PrizeItem item) {
        new GrandSummerPrizesResult(item);
    }

    @Subscribe
    private void updateOpenCounts(int getItemsCount) {
        this.getItemsCount = getItemsCount;

        openCountsView.setText(String.valueOf(getItemsCount));

        // The two buttons are exclusive: with 2 opens left the start button is VISIBLE and
        // open-now is GONE, and with 0 it is the reverse.
        startBtn.setVisibility(this.getItemsCount > 0 ? View.VISIBLE : View.GONE);
        openNowBtn.setVisibility(this.getItemsCount > 0 ? View.GONE : View.VISIBLE);
    }

    @Subscribe
    private void updateChances(int accsChance, int skinsChance, int carsChance) {
        // Unlike open, this clears the map first and redraws the labels at once.
        chances.clear();
        chances.put(PrizeType.ACCS, accsChance);
        chances.put(PrizeType.SKINS, skinsChance);
        chances.put(PrizeType.CARS, carsChance);

        updateChancesUI();
    }

    @Subscribe
    private void open(int timeToFreeOpen,
                      int increaseChanceDonatePrice,
                      int increaseChanceMoneyPrice,
                      int openNowPrice,
                      int getItemsCount,
                      int accsChance,
                      int skinsChance,
                      int carsChance,
                      int endTime) {
        this.timeToFreeOpen = timeToFreeOpen;
        this.increaseChanceDonatePrice = increaseChanceDonatePrice;
        this.increaseChanceMoneyPrice = increaseChanceMoneyPrice;
        this.openNowPrice = openNowPrice;
        this.getItemsCount = getItemsCount;
        this.endTime = endTime;

        // Chances are put without clearing the map, which replaces the three keys; nothing is
        // drawn until init runs on the fresh layout.
        chances.put(PrizeType.ACCS, accsChance);
        chances.put(PrizeType.SKINS, skinsChance);
        chances.put(PrizeType.CARS, carsChance);

        // Each open call inflates a new layout and runs init again, which replaces the binding and
        // the adapter.
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Subscribe
    private void setItems(List<PrizeItem> result) {
        // Copies the result into items and then into the adapter's own list, so later changes to
        // the passed list do not reach the adapter.
        items.clear();
        items.addAll(result);

        List<PrizeItem> adapterItems = adapter.items;
        adapterItems.clear();
        adapterItems.addAll(this.items);
        adapter.notifyDataSetChanged();
    }

    private void selectTypeBtn(PrizeType type) {
        currentType = type;

        // Resets every card and title to the unselected look, then recolours only the chosen one;
        // the chance labels are redrawn after currentType changes, so the selected type gets the
        // longer sp_chance text.
        typeBtns.forEach(GrandSummerPrizes::setCardHighlight);
        typeBtnTitles.forEach(GrandSummerPrizes::setTextHighlight);

        updateChancesUI();

        MaterialCardView card = typeBtns.get(type.ordinal());
        AppCompatTextView title = typeBtnTitles.get(type.ordinal());

        if (card != null && title != null) {
            card.setCardBackgroundColor(0xFFFFC820);
            title.setTextColor(0xFF11101C);
        }

        // Ends by clearing the list and requesting this type's items, so init's call to this
        // method also issues the first data request.
        getData(type);
    }

    @Override public int getLayoutId() {
        return R.layout.grand_summer_prizes_main;
    }

    @Override public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Swallow all touches so they do not reach the views underneath
        this.rootView.setOnTouchListener((view, event) -> true);

        final ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        binding = binder;

        // Each init makes a new adapter with an empty list; setAdapter below attaches it before
        // selectTypeBtn clears and refills it.
        adapter = new PrizeAdapter(new ArrayList<>(), new LevelFactory());

        // Cancels any timer left from an earlier open, so two tasks never tick the same fields.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // The countdown runs if either timeToFreeOpen or endTime starts above zero.
        if (this.timeToFreeOpen > 0 || this.endTime > 0) {
            timer = new Timer();
            // Counts down both the free-open timer and the event end time once per second
            timer.schedule(new TimerTask() {
                @Override public void run() {
                    // Both counters drop on every tick, even after one passes zero; each text is
                    // updated only while its counter is at or above zero.
                    timeToFreeOpen--;
                    endTime--;

                    if (timeToFreeOpen >= 0) {
                        // For example, 1563 decrements to 1562 on the first tick, which is shown
                        // as 26 minutes 2 seconds.
                        int minutes = timeToFreeOpen / 60;
                        int seconds = timeToFreeOpen % 60;

                        // The java.util.Timer task runs off the UI thread, so the view update is
                        // posted to it.
                        NvUtil.getInstance().getActivity().runOnUiThread(new TimeTextUpdate(GrandSummerPrizes.this, minutes, seconds));
                    }

                    if (endTime >=0 ) {
                        // For example, 52352 becomes 52351 on the first tick, giving 0 days, 14
                        // hours, 32 minutes and 31 seconds.
                        long days = endTime/86400;
                        long hours = (endTime % 86400) / 3600;
                        long minutes = (endTime % 3600) / 60;
                        long seconds = endTime%60;
                        NvUtil.getInstance().getActivity().runOnUiThread(new DurationTextUpdate(GrandSummerPrizes.this,
                                days,
                                hours,
                                minutes,
                                seconds,
                                0)
                        );
                    }
                }
            }, 0, 1000);
        }

        // Reapplies the stored count to the fresh views to set the counter text and the button
        // visibility.
        updateOpenCounts(getItemsCount);

        this.openNowPriceView.setText(String.valueOf(this.openNowPrice));

        prizesRv.setAdapter(adapter);

        ViewUtils.show(this.rootView);

        selectTypeBtn(PrizeType.ACCS);
    }

    private void updateChancesUI() {
        // The selected type's label is wrapped in the sp_chance string; the others show only the
        // number and a percent sign, e.g. 14%.
        for (int i = 0; i < chances.size(); i++) {
            final PrizeType key = PrizeType.values()[i];
            final AppCompatTextView chanceView = typeBtnChances.get(key.ordinal());
            if (chanceView != null) {
                if (currentType != key) {
                    chanceView.setText(String.valueOf(chances.get(key)) + "%");
                } else {
                    chanceView.setText(StringResources.getString(R.string.sp_chance, String.valueOf(chances.get(key)) + "%"));
                }
            }
        }
    }

    /**
     * close also lands here; stopping the timer ends the task that posts text updates to the
     * views.
     */
    @Override
    public void onDestroy() {
        if (binding!=null) {
            binding.unbind();
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        ViewUtils.recycle(rootView);
    }

    @Override public void close() {
        onDestroy();
    }
}
