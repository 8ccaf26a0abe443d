/*
 * Shows a two-roulette prize spinner whose contents, price and winning item come from server
 * messages. The constructor registers the screen and inflates the layout, and init asks for
 * roulette 1's data. addCaseItem calls then fill rouletteItems, complete hands the list to the
 * adapter and scrolls to the middle, and setData shows the price. Pressing open sends a request,
 * and its reply, setTrueItemId, starts a nine-second animated scroll that lands on the won item
 * and then opens the result screen. isOpenCase stays set for the whole spin and blocks switching,
 * closing and reopening until the animation ends.
 */
package com.telvinia.cr.events.anniversary;

import c0.MathUtils;

import com.telvinia.cr.drom.fragments.FragmentBinder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import inject.BindView;

import formatting.NumberFormatter;

import com.google.android.gms.common.api.internal.SoundPlayerHelper;
import com.telvinia.cr.events.anniversary.views.GrandAnniversaryRouletteResult;
import com.telvinia.cr.events.arena.data.RouletteRequestData;
import com.telvinia.cr.util.views.RecyclerViewWithoutSwipe;
import com.telvinia.cr.util.wrappers.OpenCaseLinearLayoutManager;
import com.telvinia.launcher.R;
import com.telvinia.launcher.views.LauncherCustomContainer;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import hh.ResultCallback;

import java.util.ArrayList;
import java.util.Random;

import jo.ViewLoader;

import rpc.EventBus;
import no.NamedRpcRequest;
import rpc.Subscribe;
import rpc.RpcNamespace;
import rpc.RpcMessage;

import ti.RouletteAdapter;

import binder.ViewBinder;

import click.ClickHandler;

@RpcNamespace(namespace = "anniversaryRoulette")
public class GrandAnniversaryRoulette implements Screen, Closeable {
    public RouletteAdapter caseItemsAdapter;
    private ViewBinder binding;
    private View rootView;
    private OpenCaseLinearLayoutManager layoutManager;
    private ValueAnimator animator;
    private MediaPlayer mediaPlayer;
    /**
     * Items and price of the current roulette. The same instance goes to the adapter in init and
     * to the all-prizes screen, and getRouletteData empties its list before each new request.
     */
    private final RouletteRequestData rouletteItems = new RouletteRequestData();
    /**
     * True from setTrueItemId until the spin animation ends. Every click handler except all-prizes
     * returns early while it is set.
     */
    private boolean isOpenCase = false;
    private final int itemSize;
    /**
     * 0 or 1, sent with data and open requests and read by setData to pick the currency icon; init
     * sets it to 1.
     */
    private int currentRouletteId = 0;

    @BindView(R.id.halloween_roulette_recycler)
    public RecyclerViewWithoutSwipe caseItemsRecyclerView;
    @BindView(R.id.halloween_roulette_open_btn)
    public LauncherCustomContainer openCaseBtn;
    @BindView(R.id.halloween_roulette_first_roulette)
    public LinearLayoutCompat firstRouletteBtn;
    @BindView(R.id.halloween_roulette_second_roulette)
    public LinearLayoutCompat secondRouletteBtn;
    @BindView(R.id.price_text)
    public AppCompatTextView priceText;
    @BindView(R.id.price_icon)
    public AppCompatImageView priceImage;

    public GrandAnniversaryRoulette() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
        // One roulette cell is a seventh of the display width, so a 1920 px wide display gives
        // cells of 274 px.
        itemSize = NvEventQueueActivity.getInstance().getDisplaySize().x / 7;
        init(ViewLoader.inflate(getLayoutId()));
    }

    /**
     * Appends one item per message and is shown only once complete arrives. The position in this
     * list is the index that setTrueItemId later names.
     */
    @Subscribe
    private void addCaseItem(String itemName, String itemTexture) {
        RouletteRequestData.Item item = new RouletteRequestData.Item();
        item.itemName = itemName;
        item.itemTexture = itemTexture;
        rouletteItems.items.add(item);
    }

    @Subscribe
    private void complete() {
        caseItemsAdapter.setItems(rouletteItems);
        // The layout manager is cached here, so openCase relies on complete having run before any
        // spin.
        layoutManager = (OpenCaseLinearLayoutManager) caseItemsRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            // Starts from position Integer.MAX_VALUE / 2 rather than 0; openCase later takes the
            // first visible position as its start.
            caseItemsRecyclerView.post(() -> caseItemsRecyclerView.scrollToPosition(Integer.MAX_VALUE / 2));
        }
    }

    @Subscribe
    private void setData(int price) {
        rouletteItems.price = price;
        priceText.setText(NumberFormatter.format(price));
        // Roulette 0 shows the ic_anniversary icon, any other id shows ic_gc.
        priceImage.setImageResource(currentRouletteId == 0 ? R.drawable.ic_anniversary : R.drawable.ic_gc);
    }

    @ClickHandler(value = {R.id.halloween_roulette_first_roulette, R.id.halloween_roulette_second_roulette}, cooldown = 1000)
    private void onChangeRouletteBtn(View view) {
        if (isOpenCase) return;

        if (view.getId() == R.id.halloween_roulette_first_roulette) {
            firstRouletteBtn.setBackgroundResource(R.drawable.halloween_first_roulette_en);
            secondRouletteBtn.setBackgroundResource(R.drawable.arena_second_roulette_dis);
            getRouletteData(0);
        } else {
            firstRouletteBtn.setBackgroundResource(R.drawable.arena_first_roulette_dis);
            secondRouletteBtn.setBackgroundResource(R.drawable.halloween_second_roulette_en);
            getRouletteData(1);
        }
    }

    private void getRouletteData(int rouletteId) {
        // Records the id first so that later open requests and setData use it. Clearing the list
        // means the addCaseItem replies that follow start from empty.
        currentRouletteId = rouletteId;
        rouletteItems.items.clear();
        RpcMessage request = new NamedRpcRequest("anniversaryRoulette_getData");
        request.putInt(currentRouletteId);
        NvEventQueueActivity.sendRPC(request);
    }

    @Subscribe
    private void setTrueItemId(int trueItemId) {
        openCaseBtn.setEnabled(false);
        isOpenCase = true;
        openCase(trueItemId);
    }

    @ClickHandler(value = R.id.halloween_roulette_close_btn, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        if (isOpenCase) return;

        close();
    }

    @ClickHandler(value = R.id.halloween_roulette_open_btn, anim = R.anim.btn_clicked, cooldown = 1000)
    private void onOpenBtnClick(View view) {
        if (isOpenCase) return;

        RpcMessage request = new NamedRpcRequest("anniversaryRoulette_open");
        request.putInt(currentRouletteId);
        NvEventQueueActivity.sendRPC(request);
    }

    @ClickHandler(value = R.id.halloween_roulette_all_prizes_btn, cooldown = 1000)
    private void onAllPrizesBtnClick(View view) {
        new GrandAnniversaryRouletteAllPrizes(rouletteItems);
    }

    private void openCase(int trueItemId) {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = SoundPlayerHelper.createPlayer();
        mediaPlayer.start();

        int startIndex = layoutManager.findFirstVisibleItemPosition();
        // The target is always 50 positions past the first visible one, so every spin covers the
        // same distance plus a random offset.
        int targetIndex = startIndex + 50;
        // Random value from 0 up to 40% of a cell, exclusive: for itemSize 274 the bound is (int)
        // 109.6 = 109, so 0 to 108 px.
        final float randOffset = new Random().nextInt((int) (itemSize * 0.4F));
        // Positions are measured from the start item. Example: itemSize 274, width 1080 gives start 0
        // and end 50 × 274 − 540 + 109.6 + r = 13269.6 + r px.
        final float startPosition = 0F;
        // Stop on the target item 50 positions ahead, shifted by a random offset inside it
        final float endPosition = (targetIndex - startIndex) * itemSize - (caseItemsRecyclerView.getWidth() / 2F) + (itemSize * 0.4F + randOffset);
        caseItemsRecyclerView.stopScroll();
        // Passes the target position and the won item's index to the adapter before scrolling
        // starts.
        caseItemsAdapter.targetIndex = targetIndex;
        caseItemsAdapter.setTargetId(trueItemId);

        // Cancels any earlier spin before the animator is replaced.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0F, 1F);
        animator.addUpdateListener(animation -> {
            float position = MathUtils.interpolate(endPosition, startPosition, (float) animation.getAnimatedValue(), startPosition);
            // Splits the pixel position into items past the start and offset inside it: 13300 / 274 gives
            // 48 items, offset 13300 − 13152 = 148, applied as −148 px.
            int indexToScroll = (int) Math.floor(position / itemSize);
            float offsetToScroll = position - itemSize * indexToScroll;
            // The offset is negated because scrollToPositionWithOffset places the item's start
            // edge that many pixels from the list's start, so going further into an item moves it
            // left.
            layoutManager.scrollToPositionWithOffset(startIndex + indexToScroll, -(int) offsetToScroll);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onAnimationEnd(Animator animation) {
                // Plays the sound again, re-enables the open button and clears isOpenCase before
                // showing the result screen for the won item.
                super.onAnimationEnd(animation);
                SoundPlayerHelper.resetPlayer(mediaPlayer);
                mediaPlayer.start();
                caseItemsRecyclerView.stopScroll();
                openCaseBtn.setEnabled(true);
                isOpenCase = false;
                RouletteRequestData.Item item = rouletteItems.items.get(trueItemId);
                new GrandAnniversaryRouletteResult(item, new ResultCallback() {
                    @Override
                    public void onClose() {
                    }

                    @Override
                    public void onReset() {
                        caseItemsRecyclerView.post(() -> {

                        });
                    }
                });
            }
        });
        // With factor 1 the progress is 1 − (1 − t)², so the spin slows steadily to a stop over
        // the 9000 ms duration.
        animator.setInterpolator(new DecelerateInterpolator(1));
        animator.setDuration(9000);
        animator.start();
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consumes every touch on the root so views behind the screen do not react.
        rootView.setOnTouchListener((v, event) -> true);
        ViewBinder binding = FragmentBinder.create(rootView);
        // The @BindView fields are used right after this, so binding must come first.
        binding.attach(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;
        rouletteItems.price = 0;
        rouletteItems.items = new ArrayList<>();
        caseItemsAdapter = new RouletteAdapter(rouletteItems);
        caseItemsRecyclerView.setAdapter(caseItemsAdapter);
        // Loads roulette 1 when the screen opens, which also sets currentRouletteId to 1.
        getRouletteData(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_anniversary_roulette;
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
        // Unregisters from EventBus before the views are unbound, and the player is released and
        // set to null.
        EventBus.getInstance().unregister(this);
        if (binding != null) {
            binding.unbind();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        ViewLoader.release(rootView);
    }
}
