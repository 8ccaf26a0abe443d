/*
 * Runs the pirate event scratch-card lottery, with nine cards, a prize list showing progress
 * toward a prize, and the player's balance. init binds the views, wires each card's start and end
 * listeners, shows the balance and requests data. setData fills in the prize list, price and
 * progress. setTicketData delivers the ticket's items and the index of the winning one, arms the
 * cards and locks the screen. Cards reveal items in the order they are scratched, not by position,
 * and when the third card matching the prize texture is finished, the rest are revealed and
 * GrandLotteryResult is shown.
 */
package com.telvinia.cr.events.pirates;

import android.annotation.SuppressLint;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import formatting.NumberFormatter;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.donate.lottery.views.GrandLotteryResult;
import com.telvinia.cr.donate.lottery.views.ScratchCardView;
import com.telvinia.cr.events.arena.data.RouletteRequestData;
import com.telvinia.cr.events.pirates.views.GrandPiratesTopUpModal;
import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;
import analytics.Analytics;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import ui.ImageLoader;

import rpc.Subscribe;
import rpc.RpcNamespace;

import qk.EventShopAdapter;

import binder.ViewBinder;

@RpcNamespace(namespace = "piratesLottery")
public class GrandPiratesLottery implements Screen, Closeable {

    /**
     * Ticket items from setTicketData; each pair's second value is compared with prizeTextureName
     * to count matches.
     */
    private List<Pair<String, String>> items = new ArrayList<>();
    /**
     * Has one entry per ticket item, indexed by card position: -1 while that card is unopened,
     * otherwise the index into items that the card reveals.
     */
    private final List<Integer> openedItems = new ArrayList<>();

    private String prizeName = "";
    private String prizeTextureName = "";

    /**
     * openCards counts finished cards that matched the prize; startToOpenCards counts cards
     * started, which is also the next index into items to reveal.
     */
    private int openCards = 0;
    private int startToOpenCards = 0;

    /**
     * True from setTicketData until the result is confirmed; while it is true, the close button
     * refuses to close.
     */
    private boolean isStart = false;

    @inject.BindView({R.id.scratch_0, R.id.scratch_1, R.id.scratch_2, R.id.scratch_3, R.id.scratch_4,
            R.id.scratch_5, R.id.scratch_6, R.id.scratch_7, R.id.scratch_8})
    private List<ScratchCardView> scratchCardViews;

    @inject.BindView({R.id.img_0, R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4, R.id.img_5,
            R.id.img_6, R.id.img_7, R.id.img_8})
    private List<AppCompatImageView> imageViews;

    @inject.BindView(R.id.lottery_start)
    private MaterialCardView startBtn;

    @inject.BindView(R.id.start_btn_text)
    private AppCompatTextView startBtnText;

    @inject.BindView(R.id.price_container)
    private LinearLayoutCompat startBtnPrice;

    @inject.BindView(R.id.duchess_header_balance)
    private AppCompatTextView balanceView;

    @inject.BindView(R.id.lottery_price)
    private AppCompatTextView priceView;

    @inject.BindView(R.id.prize_progress_bar)
    private CircularProgressBar progressBarView;

    @inject.BindView(R.id.prize_progress)
    private AppCompatTextView progressView;

    @inject.BindView(R.id.prizes_recycler)
    private RecyclerView prizesRecycler;

    @inject.BindView(R.id.prize_img)
    private AppCompatImageView prizeImg;

    @inject.BindView(R.id.prize_title)
    private AppCompatTextView prizeTitle;

    private EventShopAdapter adapter;

    private View rootView;
    private ViewBinder binding;

    /**
     * Set by the constructor and cleared in onDestroy, so getInstance returns null once the screen
     * is destroyed.
     */
    private static GrandPiratesLottery instance;

    public GrandPiratesLottery() {
        rpc.EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
        instance = this;
        this.init(ui.ViewUtils.inflate(this.getLayoutId()));
    }

    public static GrandPiratesLottery getInstance() {
        return instance;
    }

    public static boolean consumeTouch(View view, MotionEvent event) {
        return blockTouch(view, event);
    }

    // Swallows every touch so it does not reach the views underneath
    private static boolean blockTouch(View view, MotionEvent event) {
        return true;
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    private void setData(int price, int progress, int progressMax, String prizeName, String prizeTexture, List<Pair<String, Pair<String, Integer>>> items) {

        // Each incoming pair of the form (amount, (prizeName, ticket)) becomes an EventShopItem,
        // and the adapter's list is replaced whole before a full refresh.
        ArrayList<rk.EventShopItem> list = new ArrayList<>();
        items.forEach(item -> {
            addPrizeRowTo(list, item);
        });
        this.adapter.items = list;
        this.adapter.notifyDataSetChanged();

        this.priceView.setText(NumberFormatter.format(price));

        this.progressView.setText(String.valueOf(progress));
        // The bar animates from 0 to progress over 1000 ms; the max is set before the animation
        // starts so it runs against the new range.
        Animation anim = new animations.ProgressAnimation(this.progressBarView, 0, progress);
        anim.setDuration(1000);
        this.progressBarView.setProgressMax(progressMax);
        this.progressBarView.startAnimation(anim);
        this.progressBarView.invalidate();

        this.prizeTitle.setText(GrandMobileApp.getInstance().getString(R.string.lottery_prize, prizeName));

        ImageLoader.load(this.prizeImg, prizeTexture, "missed_textures", 1);
    }

    @Subscribe
    private void setTicketData(int prize, List<Pair<String, String>> items) {
        this.isStart = true;
        this.items = items;

        // The start button is disabled and its price hidden for the rest of this ticket's round.
        this.startBtn.setEnabled(false);
        this.startBtn.setClickable(false);
        this.startBtnPrice.setVisibility(View.GONE);
        this.startBtnText.setText(GrandMobileApp.getInstance().getString(R.string.lottery_start_1));
        this.openedItems.clear();

        // Precondition: items must not outnumber the nine cards, or scratchCardViews.get throws.
        // For each item, a -1 is added to openedItems and the card at the same index is armed, so
        // cards past items.size() stay unscratchable.
        AtomicInteger current = new AtomicInteger();
        items.forEach(item -> {
            this.openedItems.add(-1);
            this.scratchCardViews.get(current.get()).setScratchable(true);

            String texturePath = item.first;
            String itemTexture = item.second;

            // prize is an index into items; for example, prize 4 takes the fifth pair's first and
            // second values as the prize name and texture.
            if (current.get() == prize) {
                this.prizeName = texturePath;
                this.prizeTextureName = itemTexture;
            }

            current.getAndIncrement();
        });
    }

    public static void enableScratch(ScratchCardView scratchCardView) {
        enableScratchCard(scratchCardView);
    }

    private static void enableScratchCard(ScratchCardView scratchCardView) {
        scratchCardView.setScratchable(true);
    }

    /**
     * Called inside a forEach over all cards: each card other than currentScratchCardView is made
     * unscratchable, so only one card can be scratched at a time.
     */
    public static void disableOtherScratchCards(ScratchCardView currentScratchCardView, ScratchCardView scratchCard) {
        disableOtherCards(currentScratchCardView, scratchCard);
    }

    private static void disableOtherCards(ScratchCardView currentScratchCardView, ScratchCardView scratchCard) {
        if (scratchCard != currentScratchCardView) {
            scratchCard.setScratchable(false);
        }
    }

    public static void addPrizeRow(List<rk.EventShopItem> items, Pair<String, Pair<String, Integer>> item) {
        addPrizeRowTo(items, item);
    }

    /**
     * item.first is the amount and item.second holds the prize name and ticket number for the shop
     * row.
     */
    private static void addPrizeRowTo(List<rk.EventShopItem> items, Pair<String, Pair<String, Integer>> item) {
        String amount = item.first;
        String prizeName = item.second.first;
        int ticket = item.second.second;

        items.add(new rk.EventShopItem(-1, -1, amount, prizeName, ticket));
    }

    @Override
    public void close() {
        this.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_pirates_lottery;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;

        this.rootView.setOnTouchListener(new touch.ConsumeTouchListener(6));

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = binding;

        this.adapter = new EventShopAdapter(new ArrayList<>(), null);
        this.prizesRecycler.setAdapter(this.adapter);

        // The AtomicInteger lets the lambda track card positions; currentIndex copies it so each
        // card's listeners keep their own index.
        AtomicInteger i = new AtomicInteger(0);
        this.scratchCardViews.forEach(scratchCardView -> {
            int currentIndex = i.get();
            scratchCardView.setScratchable(false);

            scratchCardView.setOnStartListener(() -> {
                // The card reveals the item whose index is the number of cards started so far; for
                // example, if card 4 is scratched first it shows items[0], and openedItems[4]
                // becomes 0.
                this.openedItems.set(currentIndex, this.startToOpenCards);

                Pair<String, String> item = this.items.get(this.startToOpenCards);

                String texturePath = item.first;
                String itemTexture = item.second;

                ImageLoader.load(this.imageViews.get(currentIndex), itemTexture);

                // Until this card's end listener runs, all the other cards stay unscratchable.
                this.scratchCardViews.forEach(_scratchCardView -> disableOtherScratchCards(scratchCardView, _scratchCardView));
                this.startToOpenCards++;

            });

            scratchCardView.setOnEndListener(() -> {
                // Re-arms all nine cards once this card has been scratched.
                this.scratchCardViews.forEach(GrandPiratesLottery::enableScratch);

                // itemId was set by this card's start listener, so here it is an index into items.
                int itemId = this.openedItems.get(currentIndex);

                // A card counts as a match when its revealed item's second value equals the prize
                // texture taken from setTicketData.
                if (this.items.get(itemId).second.equals(this.prizeTextureName)) {
                    this.openCards++;

                    // Third prize card found: reveal the remaining cards and show the result
                    if (this.openCards == 3) {
                        // Items not yet revealed, from startToOpenCards onward, go in order into
                        // the lowest-indexed unopened slots; for example, with nine items, five
                        // started and slots 1, 3, 6 and 7 unopened, items 5 to 8 land in those
                        // slots.
                        for (int j = this.startToOpenCards; j < this.items.size(); j++) {
                            Pair<String, String> item = this.items.get(j);
                            String texturePath = item.first;
                            String itemTexture = item.second;

                            for (int k = 0; k < this.items.size(); k++) {
                                if (this.openedItems.get(k) == -1) {
                                    ImageLoader.load(this.imageViews.get(k), itemTexture);
                                    this.openedItems.set(k, j);
                                    break;
                                }
                            }
                        }

                        // All cards are locked so nothing more can be scratched once the result is
                        // up.
                        this.scratchCardViews.forEach(scratchCardView1 -> scratchCardView1.setScratchable(false));

                        RouletteRequestData.Item result = new RouletteRequestData.Item();
                        result.itemName = this.prizeName;
                        result.itemTexture = this.prizeTextureName;

                        new GrandLotteryResult(result, new dialogs.ConfirmationListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                // Confirming the result ends the round and closes the lottery;
                                // cancelling it changes nothing.
                                isStart = false;
                                GrandPiratesLottery.this.close();
                            }
                        });
                    }
                }
            });

            i.getAndIncrement();
        });

        // setBalance expects GrandPirates.getInstance() to be non-null at this point.
        this.setBalance();

        NvEventQueueActivity.sendRPC(new rpc.RpcMessage("piratesLottery_getData"));
    }

    @click.ClickHandler(value = R.id.arena_close_btn, cooldown = 1000, anim = R.anim.anim_alpha_out)
    public void onCloseBtnClick(View view) {
        // While a ticket is in play, the close button only shows an error toast.
        if (this.isStart) {
            toast.ToastHelper.show(
                    GrandMobileApp.getInstance(),
                    R.string.lottery_close_error,
                    NvUtil.getInstance().getActivity(),
                    Toast.LENGTH_SHORT);
            return;
        }

        this.close();
    }

    @click.ClickHandler(value = R.id.lottery_start, cooldown = 1000, anim = R.anim.anim_alpha_out)
    public void onStartBtnClick(View view) {
        // This handler only records an analytics event.
        Analytics.track("piratesLottery_start");
    }

    @click.ClickHandler(value = R.id.duchess_header_donate_btn, cooldown = 1000, anim = R.anim.anim_alpha_out)
    public void onDonateBtnClick(View view) {
        // Opens the pirate top-up modal over this screen.
        new GrandPiratesTopUpModal();
    }

    public void setBalance() {
        // Skips the update when balanceView is not bound; otherwise it reads the balance from
        // GrandPirates.getInstance().
        if (this.balanceView != null) {
            this.balanceView.setText(NumberFormatter.format(GrandPirates.getInstance().getBalance()));
        }
    }

    @Override
    public void onDestroy() {
        if (this.binding != null) {
            this.binding.unbind();
        }

        // Cleared so getInstance no longer hands out a destroyed screen.
        instance = null;

        ui.ViewUtils.detach(this.rootView);
    }
}
