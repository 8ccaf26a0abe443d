/*
 * Runs a horizontal prize roulette whose item list and outcome arrive as events through EventBus.
 * Construction registers the screen, inflates the layout and calls init, which binds views,
 * attaches an adapter over the shared items list, clears it and sends the china_getRouletteData
 * RPC. addCaseItem events fill the list, complete pushes it to the adapter and scrolls, setData
 * shows the price, and setTrueItemId starts a nine-second animated spin that ends by opening a
 * GrandZombieRouletteResult. isOpenCase blocks the close and open buttons while a spin runs.
 */
package com.telvinia.cr.donate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import dialogs.ConfirmationListener;

import touch.ConsumeTouchListener;

import analytics.Analytics;
import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.drom.fragments.FragmentBinder;
import com.telvinia.cr.events.zombie.views.GrandZombieRouletteAllPrizes;
import com.telvinia.cr.events.zombie.views.GrandZombieRouletteResult;
import com.telvinia.cr.util.views.RecyclerViewWithoutSwipe;
import com.telvinia.cr.util.wrappers.OpenCaseLinearLayoutManager;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import formatting.NumberFormatter;

import c0.MathUtils;

import de.SoundManager;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import ep.CaseItemsAdapter;

import items.ItemDefinition;

import prizes.PrizeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

@RpcNamespace(namespace = "chinaRoulette")
public class GrandChinaRoulette implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;
    /**
     * Shared by reference with the adapter and the all-prizes screen, and indexed by trueItemId
     * when a spin ends.
     */
    private final List<ItemDefinition> items = new ArrayList<>();
    public CaseItemsAdapter caseItemsAdapter;
    private boolean isOpenCase = false;
    /**
     * Size of one roulette cell in pixels, read from a dimension resource; all scroll arithmetic
     * is in multiples of it.
     */
    private final int itemSize;
    private OpenCaseLinearLayoutManager layoutManager;

    @BindView(R.id.donate_roulette_recycler)
    public RecyclerViewWithoutSwipe caseItemsRecyclerView;
    @BindView(R.id.price_text)
    public AppCompatTextView priceText;
    @BindView(R.id.donate_roulette_open_btn)
    public MaterialCardView openCaseBtn;

    private ValueAnimator animator;
    private MediaPlayer mediaPlayer;

    public GrandChinaRoulette() {
        registry.ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
        itemSize = ViewUtils.getDimen(R.dimen._55sdp);
        init(ViewUtils.inflate(getLayoutId()));
    }

    public static boolean consumeTouch(View view, MotionEvent event) {
        return alwaysConsume(view, event);
    }

    public static void scrollToEnd(GrandChinaRoulette roulette) {
        roulette.scrollToEndPosition();
    }

    @Subscribe
    private void addCaseItem(String texture, String title, int rarity) {
        // Each item gets itemId -1; items keep the order in which the events arrive.
        ItemDefinition item = new ItemDefinition(-1, title, texture, rarity);
        items.add(item);
    }

    @Subscribe
    private void complete() {
        caseItemsAdapter.items = items;
        caseItemsAdapter.notifyDataSetChanged();

        // Cached here because openCase reads it, so a spin needs complete to have run first.
        layoutManager = (OpenCaseLinearLayoutManager) caseItemsRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            // Posted so the scroll runs after the RecyclerView handles the data change.
            caseItemsRecyclerView.post(() -> scrollToEnd(this));
        }

    }
    private void getRouletteData() {
        items.clear();
        NvEventQueueActivity.sendRPC(new RpcMessage("china_getRouletteData"));
    }

    private void scrollToEndPosition() {
        // Targets index Integer.MAX_VALUE - 1 so the smooth scroll keeps heading toward the far
        // end of the list.
        caseItemsRecyclerView.smoothScrollToPosition(Integer.MAX_VALUE - 1);
    }

    @ClickHandler(value = R.id.donate_roulette_all_prizes_cb, cooldown = 1000)
    private void onAllPrizesBtnClick(View v) {
        new GrandZombieRouletteAllPrizes(items, R.layout.grand_china_roulette_all_prizes);
    }

    @ClickHandler(value = R.id.donate_roulette_close_btn, cooldown = 1000)
    private void onCloseBtnClick(View v) {
        if (isOpenCase)
            return;
        close();
    }

    @ClickHandler(value = R.id.donate_roulette_open_btn, anim = R.anim.anim_scal_button, cooldown = 1000)
    private void onOpenBtnClick(View v) {
        // Only records an analytics event; the spin itself starts when a setTrueItemId event
        // arrives.
        if (isOpenCase)
            return;
        Analytics.track("china_openRoulette");
    }

    private static boolean alwaysConsume(View view, MotionEvent event) {
        return true;
    }

    @Subscribe
    private void setData(int price) {
        priceText.setText(NumberFormatter.format(price));
    }

    @Subscribe
    private void setTrueItemId(int trueItemId) {
        // The button is disabled and isOpenCase set before the spin starts; both are reset in
        // onAnimationEnd.
        openCaseBtn.setEnabled(false);
        isOpenCase = true;
        openCase(trueItemId);
    }

    @Override
    public void close() {
        onDestroy();
    }

    private void openCase(int trueItemId) {
        // Releases a player left from an earlier spin before creating a new one.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        mediaPlayer = SoundManager.create();
        mediaPlayer.start();

        Random random = new Random();
        int startItemId = layoutManager.findFirstVisibleItemPosition();
        // The spin always covers 150 cells past the first visible one; the adapter gets this as
        // stopIndex together with trueItemId.
        int finalItemId = startItemId + 150;

        // Example with itemSize 100 and a 1000 px wide list: marginItem is in 0..39, so a start at
        // cell 3 gives startScrollPosition 300 and finalScrollPosition 153*100 - 500 + marginItem
        // + 40, that is 14840 to 14879. Random.nextInt needs a positive bound, so itemSize must be
        // at least 3.
        int marginItem = random.nextInt((int) (itemSize * 0.4f));
        int startScrollPosition = startItemId * itemSize;
        float finalScrollPosition = (finalItemId * itemSize) - (caseItemsRecyclerView.getWidth() / 2.0f) + (marginItem + (itemSize * 0.4f));
        caseItemsRecyclerView.stopScroll();

        caseItemsAdapter.stopIndex = finalItemId;
        caseItemsAdapter.trueItemId = trueItemId;
        caseItemsAdapter.notifyDataSetChanged();

        if (animator != null) {
            animator.cancel();
        }

        animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(animation -> {
            float finalValue = finalScrollPosition;
            float startValue = startScrollPosition;
            float fraction = (float) animation.getAnimatedValue();
            float position = MathUtils.interpolate(finalValue, startValue, fraction, startValue);
            // Splits the pixel position into a cell index and the remainder inside it; for
            // position 14855 and itemSize 100 this is cell 148 with offset 55, scrolled to as
            // (148, -55).
            int scrollToPosition = (int) Math.floor(position / itemSize);
            int scrollToOffset = (int) (position - (scrollToPosition * itemSize));
            layoutManager.scrollToPositionWithOffset(scrollToPosition, -scrollToOffset);
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                SoundManager.reset(mediaPlayer);
                mediaPlayer.start();
                caseItemsRecyclerView.stopScroll();
                openCaseBtn.setEnabled(true);
                isOpenCase = false;
                // trueItemId is used directly as an index into items, so it must be below
                // items.size().
                ItemDefinition rouletteItem = items.get(trueItemId);
                PrizeItem item = new PrizeItem(rouletteItem.itemId, -1, rouletteItem.title, rouletteItem.texture, rouletteItem.rarity);
                new GrandZombieRouletteResult(item, new ConfirmationListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        // Cancelling the result screen posts another scroll toward the end of the
                        // list.
                        caseItemsRecyclerView.post(() -> scrollToEnd(GrandChinaRoulette.this));
                    }
                }, R.layout.grand_china_roulette_result_confirmation);
            }
        });

        // DecelerateInterpolator with factor 1 slows the spin toward its end over the 9000 ms
        // duration.
        animator.setInterpolator(new DecelerateInterpolator(1f));
        animator.setDuration(9000);
        animator.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_china_roulette;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        this.rootView.setOnTouchListener(new ConsumeTouchListener(1));

        ViewBinder binder = FragmentBinder.create(this.rootView);
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binder;

        caseItemsAdapter = new CaseItemsAdapter(items);
        caseItemsRecyclerView.setAdapter(caseItemsAdapter);

        // Sent last, after the adapter is attached, so returning items can be shown.
        getRouletteData();
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        // ValueAnimator.cancel also calls onAnimationEnd, so removing listeners first keeps the
        // end sound, result screen and scroll reset from running while the screen is torn down.
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.recycle(rootView);
    }

}
