/*
 * Shows the donation roulette. The constructor registers the screen, inflates and binds its
 * layout, and asks for roulette data over RPC. Bridge calls then fill that data: setData sets the
 * price, addCaseItem adds one prize per call, and complete hands the collected list to the
 * adapter. setTrueItemId spins the strip to the winning index. isOpenCase blocks the close and
 * open buttons from setTrueItemId until the spin ends, and then a result dialog shows
 * the won item.
 */
package com.telvinia.cr.donate;

import analytics.Analytics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.drom.fragments.FragmentBinder;

import binder.ViewBinder;

import click.ClickHandler;

import com.telvinia.cr.donate.views.GrandDonateRouletteResult;
import com.telvinia.cr.events.arena.data.RouletteRequestData;
import com.telvinia.cr.util.views.RecyclerViewWithoutSwipe;
import com.telvinia.cr.util.wrappers.OpenCaseLinearLayoutManager;
import com.telvinia.launcher.R;
import com.telvinia.launcher.views.LauncherCustomContainer;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import dialogs.ConfirmationListener;

import formatting.NumberFormatter;

import inject.BindView;

import java.util.ArrayList;
import java.util.Random;

import c0.MathUtils;

import caseadapters.RouletteItemsAdapter;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;

import screen.Closeable;
import screens.Screen;

import registry.ScreenRegistry;

import sound.SoundPlayer;

import tasks.DeferredAction;

import ui.ViewUtils;

@RpcNamespace(namespace = "donateRoulette")
public class GrandDonateRoulette implements Screen, Closeable {
    @BindView(R.id.donate_roulette_recycler) public RecyclerViewWithoutSwipe caseItemsRecyclerView;
    @BindView(R.id.donate_roulette_open_btn) public LauncherCustomContainer openCaseBtn;
    @BindView(R.id.price_icon)
    public AppCompatImageView priceImage;
    @BindView(R.id.price_text)
    public AppCompatTextView priceText;
    public RouletteItemsAdapter caseItemsAdapter;
    private ViewBinder binding;
    private OpenCaseLinearLayoutManager layoutManager;
    private View rootView;
    private MediaPlayer mediaPlayer;
    /**
     * One data object shared by the adapter and the all-prizes screen; init resets it and
     * addCaseItem grows its list.
     */
    private final RouletteRequestData rouletteItems = new RouletteRequestData();
    /**
     * Pixel width of one cell in the scroll math, a seventh of the display width.
     */
    private final int itemSize;
    /**
     * True from setTrueItemId until the spin animation ends.
     */
    private boolean isOpenCase = false;

    public GrandDonateRoulette() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
        this.itemSize = NvEventQueueActivity.getInstance().getDisplaySize().x / 7;
        // init runs inside the constructor, so the data request goes out as soon as the screen is
        // created.
        this.init(ViewUtils.inflate(this.getLayoutId()));
    }

    @Subscribe
    private void setData(final int price) {
        this.rouletteItems.price = price;
        priceText.setText(NumberFormatter.format(price));
        priceImage.setImageResource(R.drawable.ic_gc);
    }

    @Subscribe
    private void addCaseItem(final String name, final String texture) {
        final RouletteRequestData.Item item = new RouletteRequestData.Item();
        item.itemName = name;
        item.itemTexture = texture;
        // Items are only collected here; the adapter sees them once complete runs.
        this.rouletteItems.items.add(item);
    }

    @Subscribe
    private void complete() {
        this.caseItemsAdapter.data = this.rouletteItems;
        this.caseItemsAdapter.notifyDataSetChanged();
        // layoutManager is first set here, so complete must run before any spin.
        if ((this.layoutManager = (OpenCaseLinearLayoutManager) this.caseItemsRecyclerView.getLayoutManager()) != null) {
            this.caseItemsRecyclerView.post(() -> this.caseItemsRecyclerView.smoothScrollToPosition(2147483646));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_roulette;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(final View rootView) {
        (this.rootView = rootView).setOnTouchListener((v, event) -> true);
        (this.binding = FragmentBinder.create(this.rootView)).bind(NvUtil.getInstance().getActivity(), this, rootView);
        // Resets the price to 0 and gives the data a fresh list before the adapter is built on it.
        this.rouletteItems.price = 0;
        this.rouletteItems.items = new ArrayList<RouletteRequestData.Item>();
        this.caseItemsAdapter = new RouletteItemsAdapter(this.rouletteItems);
        this.caseItemsRecyclerView.setAdapter(this.caseItemsAdapter);
        this.getRouletteData();
    }

    private void getRouletteData() {
        // Clearing first keeps items from an earlier request from being repeated when addCaseItem
        // fills the list again.
        this.rouletteItems.items.clear();
        NvEventQueueActivity.sendRPC(new RpcMessage("donate_getRouletteData"));
    }

    @ClickHandler(cooldown = 1000, value = R.id.donate_roulette_all_prizes_cb)
    private void onAllPrizesBtnClick(final View view) {
        new GrandDonateRouletteAllPrizes(this.rouletteItems);
    }

    @ClickHandler(cooldown = 1000, value = R.id.donate_roulette_close_btn)
    private void onCloseBtnClick(final View view) {
        if (this.isOpenCase) {
            return;
        }
        this.close();
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.donate_roulette_open_btn)
    private void onOpenBtnClick(final View view) {
        if (this.isOpenCase) {
            return;
        }
        // Sends the RPC donate_openRoulette; the spin starts when setTrueItemId is called.
        Analytics.send("donate_openRoulette");
    }

    private void openCase(final int itemIndex) {
        // Releases the player from the previous spin before a new one is created.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
        }
        (this.mediaPlayer = SoundPlayer.create(R.raw.roulette)).start();
        final int firstPosition = this.layoutManager.findFirstVisibleItemPosition();
        final int targetPosition = firstPosition + 50;
        // The random term is 0 to 0.4 of a cell; with the fixed 0.4 shift, the stop lands 40% to
        // 80% of a cell past the centred position. Example: 200 px cells, a 1400 px strip and
        // first cell 10 give a start of 2000 and an end of 12000 - 700 + 80 + 0 to 79, so 11380 to
        // 11459 px.
        final float randomOffset = new Random().nextInt((int)(this.itemSize * 0.4f));
        final int itemSize = this.itemSize;
        final float startOffset = firstPosition * itemSize;
        // centre the target item, then stop at a random point inside it
        final float endOffset = itemSize * targetPosition - this.caseItemsRecyclerView.getWidth() / 2.0f + (itemSize * 0.4f + randomOffset);
        this.caseItemsRecyclerView.stopScroll();
        this.caseItemsAdapter.targetPosition = targetPosition;
        this.caseItemsAdapter.trueItemId = itemIndex;
        this.caseItemsAdapter.notifyDataSetChanged();
        if (this.animator != null) {
            this.animator.cancel();
        }
        (this.animator = ValueAnimator.ofFloat(0.0f, 1.0f)).addUpdateListener(valueAnimator -> {
            // The fraction becomes an absolute offset, which is split into a cell index and a
            // negative remainder for the layout manager.
            final float offset = MathUtils.interpolate(endOffset, startOffset, (float)valueAnimator.getAnimatedValue(), startOffset);
            final int position = (int) Math.floor(offset / this.itemSize);
            this.layoutManager.scrollToPositionWithOffset(position, -(int)(offset - this.itemSize * position));
        });
        this.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            @SuppressLint({ "NotifyDataSetChanged" })
            public final void onAnimationEnd(final Animator animator) {
                super.onAnimationEnd(animator);
                SoundPlayer.prepare(GrandDonateRoulette.this.mediaPlayer);
                GrandDonateRoulette.this.mediaPlayer.start();
                GrandDonateRoulette.this.caseItemsRecyclerView.stopScroll();
                // The controls unlock before the result dialog appears.
                GrandDonateRoulette.this.openCaseBtn.setEnabled(true);
                GrandDonateRoulette.this.isOpenCase = false;
                // itemIndex must be a valid index into the collected items, or the get call
                // throws.
                new GrandDonateRouletteResult(GrandDonateRoulette.this.rouletteItems.items.get(itemIndex), new ConfirmationListener() {
                    @Override
                    public final void onCancel() {
                    }

                    @Override
                    public final void onConfirm() {
                        GrandDonateRoulette.this.caseItemsRecyclerView.post(new DeferredAction(GrandDonateRoulette.this, 4));
                    }
                });
            }
        });
        this.animator.setInterpolator(new DecelerateInterpolator(1.0f));
        this.animator.setDuration(9000L);
        this.animator.start();
    }

    @Subscribe
    private void setTrueItemId(final int itemIndex) {
        // The button and the close action are locked before the spin starts.
        this.openCaseBtn.setEnabled(false);
        this.isOpenCase = true;
        this.openCase(itemIndex);
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        if (this.animator != null) {
            this.animator.removeAllListeners();
            this.animator.removeAllUpdateListeners();
            this.animator.cancel();
            this.animator = null;
        }
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        if (this.binding != null) {
            this.binding.unbind();
        }
        ViewUtils.removeView(this.rootView);
    }

    @Override
    public void close() {
        this.onDestroy();
    }
    
    private ValueAnimator animator;
}
