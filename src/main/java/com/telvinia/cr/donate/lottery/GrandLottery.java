/*
 * Runs a scratch-card lottery round on nine cards and shows the prize table, ticket price and a
 * progress ring. The constructor registers the screen and stores it as the static instance, and
 * init binds views, locks every card, attaches the start and end listeners to each card and
 * requests data over RPC. setData fills the prize table, price, progress ring and main prize.
 * setTicketData starts a round: it stores the ticket items, enables the cards and remembers the
 * winning name and texture. As cards are scratched, revealItem hands them ticket items in order,
 * and the end listener counts matches with the prize texture. The third match fills the remaining
 * cards and shows the result, and confirming it ends the round and closes the screen.
 */
package com.telvinia.cr.donate.lottery;

import callbacks.CardsEnabler;
import callbacks.FinishedCardAction;
import callbacks.OtherCardsDisabler;
import touch.ConsumeTouchListener;
import callbacks.RevealItemListener;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import prizeadapters.LotteryPrizesAdapter;

import analytics.Analytics;
import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.donate.GrandDonate;
import com.telvinia.cr.donate.lottery.views.GrandLotteryResult;
import com.telvinia.cr.donate.lottery.views.ScratchCardView;
import com.telvinia.cr.events.arena.data.RouletteRequestData;
import com.telvinia.launcher.R;
import com.telvinia.launcher.activities.DonateMenuActivity;
import com.telvinia.launcher.activities.DonatePacksMenuActivity;
import com.telvinia.launcher.utils.RegionUtils;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ui.ImageLoader;
import ui.ViewUtils;

import inject.BindView;

import click.ClickHandler;

import toast.ToastHelper;

import strings.StringResources;

import formatting.NumberFormatter;

import animations.ProgressAnimation;

import dialogs.ConfirmationListener;

@RpcNamespace(namespace = "lottery")
public class GrandLottery implements Screen, Closeable {
    /**
     * Set in the constructor and cleared in onDestroy, so getInstance returns null while no
     * lottery screen is open.
     */
    private static GrandLottery instance;
    /**
     * The title, image and scratch lists are bound in the same card order, so index i in each list
     * refers to the same card.
     */
    @BindView({R.id.title_0, R.id.title_1, R.id.title_2, R.id.title_3, R.id.title_4, R.id.title_5, R.id.title_6, R.id.title_7, R.id.title_8})
    private List<AppCompatTextView> titleViews;
    @BindView({R.id.img_0, R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5, R.id.img_6, R.id.img_7, R.id.img_8})
    private List<AppCompatImageView> imageViews;
    @BindView({R.id.scratch_0, R.id.scratch_1, R.id.scratch_2, R.id.scratch_3, R.id.scratch_4, R.id.scratch_5, R.id.scratch_6, R.id.scratch_7, R.id.scratch_8})
    private List<ScratchCardView> scratchCardViews;
    @BindView(R.id.prizes_recycler)
    private RecyclerView prizesRecycler;
    private LotteryPrizesAdapter adapter;
    /**
     * Ticket items in the order they are handed out; setTicketData replaces the list.
     */
    private List<Pair<String, String>> items = new ArrayList<>();
    /**
     * For each card, the index into items shown on it, or -1 while it is still hidden;
     * setTicketData rebuilds it with one entry per ticket item.
     */
    private final List<Integer> openedItems = new ArrayList<>();
    private View rootView;
    @BindView(R.id.header_balance)
    private AppCompatTextView balanceView;
    @BindView(R.id.lottery_price)
    private AppCompatTextView priceView;
    @BindView(R.id.prize_progress_bar)
    private CircularProgressBar progressBarView;
    @BindView(R.id.prize_progress)
    private AppCompatTextView progressView;
    @BindView(R.id.prize_progress_max)
    private AppCompatTextView maxProgressView;
    @BindView(R.id.prize_img)
    private AppCompatImageView prizeImg;
    @BindView(R.id.prize_title)
    private AppCompatTextView prizeTitle;
    private String prizeName = "";
    private String prizeTextureName = "";
    /**
     * Counts finished cards whose texture equals prizeTextureName; the result appears when it
     * reaches exactly 3.
     */
    private int openCards = 0;
    /**
     * Index of the next ticket item to hand out; each reveal advances it by one.
     */
    private int startToOpenCards = 0;
    @BindView(R.id.lottery_start)
    private MaterialCardView startBtn;
    @BindView(R.id.price_container)
    private LinearLayoutCompat startBtnPrice;
    @BindView(R.id.start_btn_text)
    private AppCompatTextView startBtnText;
    /**
     * True from setTicketData until the result is confirmed; while true, the close button only
     * shows a toast.
     */
    private boolean isStart = false;
    private ViewBinder binding;

    public GrandLottery() {
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
        instance = this;
        init(ViewUtils.inflate(getLayoutId()));
    }

    public static void enableScratchCard(ScratchCardView view) {
        enableCard(view);
    }

    /**
     * Static entry point that forwards to the private revealItem.
     */
    public static void revealCardItem(GrandLottery lottery, int index, ScratchCardView view) {
        lottery.revealItem(index, view);
    }

    public static void disableOtherScratchCards(ScratchCardView view, ScratchCardView view2) {
        disableOther(view, view2);
    }

    /**
     * Items go out in scratch order, not by card position. If card 5 is scratched first,
     * openedItems[5] becomes 0 and card 5 shows items[0]. The index must be below the size
     * setTicketData gave openedItems, or set throws. Every other card is then passed to
     * OtherCardsDisabler.
     */
    private void revealItem(int index, ScratchCardView view) {
        openedItems.set(index, startToOpenCards);
        Pair<String, String> item = items.get(startToOpenCards);
        String name = item.first;
        String texture = item.second;
        titleViews.get(index).setText(name);
        ImageLoader.load(this.imageViews.get(index), texture);
        scratchCardViews.forEach(new OtherCardsDisabler(view, 0));
        startToOpenCards++;
    }

    public static boolean consumeLotteryTouch(View view, MotionEvent event) {
        return handleTouch(view, event);
    }

    private static boolean handleTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Turns off scratching for view2 unless it is the same object as view, so one card can be left
     * scratchable.
     */
    private static void disableOther(ScratchCardView view, ScratchCardView view2) {
        if (view2 != view) {
            view2.setScratchable(false);
        }
    }

    public static GrandLottery getInstance() {
        return instance;
    }

    private static void enableCard(ScratchCardView view) {
        view.setScratchable(true);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe
    private void setData(int price, int progress, int maxProgress, String prizeName, String prizeTexture, List<Pair<String, String>> items) {
        adapter.items = items;
        adapter.notifyDataSetChanged();
        priceView.setText(NumberFormatter.format(price));
        progressView.setText(progress + "/");
        maxProgressView.setText(String.valueOf(maxProgress));
        Animation progressAnimation = new ProgressAnimation(progressBarView, 0, progress);
        progressAnimation.setDuration(1000);
        progressBarView.setProgressMax(maxProgress);
        progressBarView.startAnimation(progressAnimation);
        progressBarView.invalidate();
        prizeTitle.setText(StringResources.getFormatted(R.string.lottery_prize, prizeName));
        ImageLoader.load(prizeImg, prizeTexture);
    }

    @Subscribe
    private void setTicketData(int prize, List<Pair<String, String>> itemTexture) {
        isStart = true;
        items = itemTexture;
        startBtn.setEnabled(false);
        startBtn.setClickable(false);
        startBtnPrice.setVisibility(View.GONE);
        startBtnText.setText(StringResources.get(R.string.lottery_start_1));
        openedItems.clear();
        // An AtomicInteger acts as the counter because the lambda can only use effectively final
        // locals.
        final AtomicInteger indexAtomic = new AtomicInteger(0);
        itemTexture.forEach(item -> {
            openedItems.add(-1);
            ScratchCardView card = scratchCardViews.get(indexAtomic.get());
            card.setScratchable(true);
            String name = item.first;
            String texture = item.second;
            int index = indexAtomic.get();
            if (index == prize) {
                this.prizeName = name;
                this.prizeTextureName = texture;
            }
            indexAtomic.getAndIncrement();
        });
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_lottery;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        rootView.setOnTouchListener(new ConsumeTouchListener(0));
        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = binder;
        ArrayList<Pair<String, String>> list = new ArrayList<>();
        adapter = new LotteryPrizesAdapter();
        adapter.items = list;
        prizesRecycler.setAdapter(adapter);
        final AtomicInteger indexAtomic = new AtomicInteger(0);
        scratchCardViews.forEach(view1 -> {
            int index = indexAtomic.get();
            view1.setScratchable(false);
            view1.setOnStartListener(new RevealItemListener(index, this, view1, 0));
            view1.setOnEndListener(() -> {
                scratchCardViews.forEach(new CardsEnabler());
                Pair<String, String> itemFirstPair = items.get(openedItems.get(index));
                String texture = itemFirstPair.second;
                if (texture.equals(prizeTextureName)) {
                    openCards++;
                    if (openCards == 3) {
                        // For each item not yet handed out, the first card still at -1 gets it.
                        // Example: 9 items with 4 revealed puts items 4 to 8 on the five hidden
                        // cards in card order.
                        for (int i = this.startToOpenCards; i < items.size(); i++) {
                            Pair<String, String> item = items.get(i);
                            String name = item.first;
                            String tex = item.second;
                            for (int j = 0; j < items.size(); j++) {
                                if (openedItems.get(j) == -1) {
                                    titleViews.get(j).setText(name);
                                    ImageLoader.load(imageViews.get(j), tex);
                                    openedItems.set(j, i);
                                    break;
                                }
                            }
                        }
                        // Applies FinishedCardAction to every card and builds the result entry
                        // from the stored prize name and texture. Confirming clears isStart first,
                        // so close is not blocked.
                        scratchCardViews.forEach(new FinishedCardAction());
                        RouletteRequestData.Item itemData = new RouletteRequestData.Item();
                        itemData.itemName = prizeName;
                        itemData.itemTexture = prizeTextureName;
                        new GrandLotteryResult(itemData, new ConfirmationListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                isStart = false;
                                close();
                            }
                        });
                    }
                }
            });
            indexAtomic.getAndIncrement();
        });
        setBalance();
        // The data request comes last, after views, adapter and listeners are ready; event bus
        // registration already happened in the constructor.
        NvEventQueueActivity.sendRPC(new RpcMessage("lottery_getData"));
    }

    @ClickHandler(value = R.id.lottery_close, anim = R.anim.button_click_anim, cooldown = 1000)
    public void onCloseBtnClick(View view) {
        if (isStart) {
            ToastHelper.show(R.string.lottery_close_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            return;
        }
        close();
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();
        EventBus.getInstance().unregister(this);
        instance = null;
        ViewUtils.remove(rootView);
    }

    @ClickHandler(value = R.id.lottery_donate_btn, anim = R.anim.button_click_anim, cooldown = 1000)
    public void onDonateBtnClick(View view) {
        Intent intent;
        // RegionUtils.usePacksMenu() decides which of the two donate activities opens.
        if (RegionUtils.usePacksMenu()) {
            intent = new Intent(NvUtil.getInstance().getActivity(), DonatePacksMenuActivity.class);
        } else {
            intent = new Intent(NvUtil.getInstance().getActivity(), DonateMenuActivity.class);
        }
        NvUtil.getInstance().getActivity().startActivity(intent);
    }

    @ClickHandler(value = R.id.lottery_start, anim = R.anim.button_click_anim, cooldown = 1000)
    public void onStartBtnClick(View view) {
        Analytics.track("lottery_start");
    }

    public void setBalance() {
        // The null check skips the update when the balance view is not bound. The text is the
        // formatted GrandDonate balance followed by " GC".
        if (balanceView != null) {
            String text = NumberFormatter.format(GrandDonate.instance.balance) + " GC";
            balanceView.setText(text);
        }
    }
}
