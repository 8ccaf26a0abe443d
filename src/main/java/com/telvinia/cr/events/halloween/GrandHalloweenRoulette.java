/*
 * Runs a case-opening roulette with two selectable roulettes, receiving calls in the
 * "halloweenRoulette" RPC namespace. The constructor inflates the screen right away, and init
 * requests the items for roulette 1. Replies arrive through addCaseItem for each item, setData for
 * the price and complete to refresh the list. The open button sends an open RPC, and the reply
 * setTrueItemId locks the screen and starts a 9-second decelerating animation that scrolls the
 * list frame by frame. When the animation ends, a result dialog shows the won item. isOpenCase
 * blocks switching roulettes, opening again and closing while a spin runs.
 */
package com.telvinia.cr.events.halloween;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import aq.j_2;

import com.applovin.exoplayer2.ui.l_2;
import com.telvinia.cr.events.arena.data.RouletteRequestData;
import com.telvinia.cr.events.arena.t_2;
import com.telvinia.cr.events.halloween.view.GrandHalloweenRouletteResult;
import com.telvinia.cr.util.views.RecyclerViewWithoutSwipe;
import com.telvinia.cr.util.wrappers.OpenCaseLinearLayoutManager;
import com.telvinia.launcher.R;
import com.telvinia.launcher.views.LauncherCustomContainer;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import ui.ViewUtils;

import hl.q_2;

import java.util.ArrayList;
import java.util.Random;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

@RpcNamespace(namespace = "halloweenRoulette")
public class GrandHalloweenRoulette implements Screen, Closeable {
    private MediaPlayer mediaPlayer;
    private final RouletteRequestData rouletteItems = new RouletteRequestData();
    private boolean isOpenCase = false;
    private int currentRouletteId = 0;
    /**
     * Width of one item slot in pixels, one seventh of the display width; a 1400-pixel display
     * gives 200.
     */
    private final int itemSize;

    private View rootView;
    private ViewBinder binding;

    @inject.BindView(R.id.halloween_roulette_open_btn)
    public LauncherCustomContainer openCaseBtn;
    @inject.BindView(R.id.halloween_roulette_second_roulette)
    public LinearLayoutCompat secondRouletteBtn;
    @inject.BindView(R.id.halloween_roulette_first_roulette)
    public LinearLayoutCompat firstRouletteBtn;
    @inject.BindView(R.id.halloween_roulette_recycler)
    public RecyclerViewWithoutSwipe caseItemsRecyclerView;
    @inject.BindView(R.id.price_text)
    public AppCompatTextView priceText;
    @inject.BindView(R.id.price_icon)
    public AppCompatImageView priceImage;

    public q_2 caseItemsAdapter;
    private ValueAnimator animator;
    private OpenCaseLinearLayoutManager layoutManager;

    public GrandHalloweenRoulette() {

        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
        itemSize = NvEventQueueActivity.getInstance().getDisplaySize().x / 7;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Subscribe
    private void addCaseItem(String name, String texture) {
        RouletteRequestData.Item item = new RouletteRequestData.Item();
        item.itemName = name;
        item.itemTexture = texture;
        rouletteItems.items.add(item);
    }

    @Subscribe
    private void complete() {
        // Points the adapter at the shared data object and redraws it with all items collected so
        // far.
        caseItemsAdapter.l = rouletteItems;
        caseItemsAdapter.notifyDataSetChanged();
        layoutManager = (OpenCaseLinearLayoutManager) caseItemsRecyclerView.getLayoutManager();
        // The layout manager is cached here because openCase and updateRouletteOffset both scroll
        // through it.
        if (layoutManager == null) {
            return;
        }
        caseItemsRecyclerView.post(new j_2(this, 8));
    }

    /**
     * Turns the animated fraction into a pixel offset between the start and end offsets using
     * Lerp.point, then splits that offset into an item index and a remainder inside that item.
     * With itemSize 200 and an offset of 1050, the index is 5, and the list scrolls to position 5
     * with an offset of -50.
     */
    private void updateRouletteOffset(float startOffset, float endOffset, ValueAnimator animation) {
        float actualOffset = (Float) animation.getAnimatedValue();
        float currentOffset = c0.Lerp.point(endOffset, startOffset, actualOffset, startOffset);
        int index = (int) Math.floor(currentOffset / itemSize);
        layoutManager.scrollToPositionWithOffset(index, -(int) (currentOffset - (index * itemSize)));
    }

    @click.ClickHandler(cooldown = 1000, value = {2131365436, 2131365439})
    private void onChangeRouletteBtn(View view) {
        // Switching roulettes is ignored while a spin is running.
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

    private void getRouletteData(int id) {
        // Remembered so that the open RPC and the price icon in setData refer to this roulette.
        currentRouletteId = id;
        rouletteItems.items.clear();
        RpcMessage e2 = new RpcMessage("halloweenRoulette_getData");
        e2.putInt(id);
        NvEventQueueActivity.sendRPC(e2);
    }

    @click.ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.halloween_action_btn)
    private void onOpenBtnClick(View view) {
        // A second open request is not sent while a spin is running.
        if (isOpenCase) return;

        RpcMessage event = new RpcMessage("halloweenRoulette_open");
        event.putInt(currentRouletteId);
        NvEventQueueActivity.sendRPC(event);
    }

    private void openCase(final int wonItemIndex) {

        // Releases the player from an earlier spin before a new one is created.
        if (mediaPlayer != null)
            mediaPlayer.release();

        mediaPlayer = yb.RawSounds.create(R.raw.roulette);
        mediaPlayer.start();
        // The spin starts at the first fully visible item and targets the item 50 positions
        // further on.
        int minOffset = layoutManager.findFirstCompletelyVisibleItemPosition();
        int maxOffset = minOffset + 50;
        // Adds a random amount between 0.4 and 0.8 of an item width. With itemSize 200 this is
        // nextInt(80) + 80, so from 80 to 159 pixels.
        float randomness = (new Random().nextInt((int) (itemSize * 0.4f)) + (itemSize * 0.4f));
        float startOffset = minOffset * itemSize;
        // Subtracts half the list width so the target lands near the centre. Example: minOffset 3,
        // itemSize 200, width 1400 and randomness 100 give a start of 600 and an end of 10600 -
        // 700 + 100 = 10000.
        float offset = (itemSize * maxOffset) - caseItemsRecyclerView.getWidth() / 2.0f + randomness;
        caseItemsRecyclerView.stopScroll();

        // The target position and the won index are given to the adapter before the redraw, ahead
        // of the animation.
        caseItemsAdapter.j = maxOffset;
        caseItemsAdapter.k = wonItemIndex;
        caseItemsAdapter.notifyDataSetChanged();
        // Cancels any running animator so that only one spin drives the scroll.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new t_2(this, startOffset, offset, 1));
        animator.addListener(new AnimatorListenerAdapter() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // onDestroy released the player: the screen closed mid-spin.
                if (mediaPlayer == null) return;

                // Rewinds the sound and plays it again at the end of the spin.
                yb.RawSounds.rewind(mediaPlayer);
                mediaPlayer.start();
                caseItemsRecyclerView.stopScroll();
                // The button and flag are reset before the result dialog opens, so another spin or
                // a close is possible after it.
                openCaseBtn.setEnabled(true);
                isOpenCase = false;

                // The won item is looked up by the index from setTrueItemId in the current list,
                // so that index must be within the list's bounds.
                new GrandHalloweenRouletteResult(rouletteItems.items.get(wonItemIndex), new zi.ConfirmDeclineListener() {
                    @Override
                    public void confirmed() {
                        caseItemsRecyclerView.post(new l_2(this, 15));
                    }

                    @Override
                    public void declined() {
                    }
                });
            }
        });
        animator.setInterpolator(new DecelerateInterpolator(1f));
        // The spin takes 9000 ms, slowing down under the decelerate interpolator.
        animator.setDuration(9000);
        animator.start();
    }

    @Subscribe
    private void setData(int price) {
        rouletteItems.price = price;
        priceText.setText(formatting.NumberFormatter.format(price));
        // Roulette 0 shows one price icon, and every other id shows the second icon.
        priceImage.setImageResource(currentRouletteId == 0 ? R.drawable.ic_halloween : R.drawable.ic_gc);
    }

    @Subscribe
    private void setTrueItemId(int index) {
        // The screen is locked before the spin starts, so clicks that arrive during it are
        // ignored.
        openCaseBtn.setEnabled(false);
        isOpenCase = true;
        openCase(index);
    }

    @click.ClickHandler(cooldown = 1000, value = 2131365433)
    private void onAllPrizesBtnClick(View view) {
        new GrandHalloweenRouletteAllPrizes(rouletteItems);
    }

    @click.ClickHandler(cooldown = 1000, value = 2131365435)
    private void onCloseBtnClick(View view) {
        // Closing is blocked during a spin; onDestroy also covers the case where the screen closes
        // mid-spin.
        if (isOpenCase) return;
        close();
    }

    // Jumps far into the looping item list
    private void scrollCaseItemsToEnd() {
        caseItemsRecyclerView.smoothScrollToPosition(2147483646);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_halloween_roulette;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {

        this.rootView = view;
        rootView.setOnTouchListener(new bl.h_2(13));

        this.binding = com.telvinia.cr.drom.fragments.FragmentBinder.create(this.rootView);
        this.binding.bind(NvUtil.getInstance().getActivity(), this, this.rootView);

        // Resets the shared data object before the adapter is built on it, so the adapter and
        // later replies use the same object.
        this.rouletteItems.price = 0;
        this.rouletteItems.items = new ArrayList<>();
        caseItemsAdapter = new q_2(rouletteItems);
        caseItemsRecyclerView.setAdapter(caseItemsAdapter);
        // The first data request is for roulette 1.
        this.getRouletteData(1);
    }

    @Override
    public void onDestroy() {
        if (this.binding != null) this.binding.unbind();
        // Nulling the player, not just releasing it, is what the end-of-spin callback checks to
        // detect that the screen has closed.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        ViewUtils.detach(rootView);
    }

    /**
     * Static forwarder that lets other classes drive the private per-frame offset update.
     */
    public static void updateRouletteOffset(GrandHalloweenRoulette grandHalloweenRoulette, float f, float f2, ValueAnimator valueAnimator) {
        grandHalloweenRoulette.updateRouletteOffset(f, f2, valueAnimator);
    }

    /**
     * Static forwarder to the private scroll method.
     */
    public static void scrollCaseItemsToEnd(GrandHalloweenRoulette grandHalloweenRoulette) {
        grandHalloweenRoulette.scrollCaseItemsToEnd();
    }

    // Swallows touches so they don't reach views underneath
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
