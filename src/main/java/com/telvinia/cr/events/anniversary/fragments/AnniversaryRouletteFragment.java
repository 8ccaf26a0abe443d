/*
 * Drives a case-opening roulette whose data comes from the game side over RPC. On view creation it
 * binds views, installs an empty adapter and sends anniversary_getRouletteData. The bridge methods
 * then arrive in order: setData sets the price, addCaseItem appends each prize, and complete hands
 * the list to the adapter, caches the layout manager and jumps to a far position. setTrueItemId
 * locks the button and starts openCase, which scrolls 50 items on over nine seconds and then shows
 * the won prize. The isOpenCase flag and the disabled button stop a second spin until the
 * animation ends.
 */
package com.telvinia.cr.events.anniversary.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.events.anniversary.views.GrandAnniversaryRouletteResult;
import com.telvinia.cr.util.views.RecyclerViewWithoutSwipe;
import com.telvinia.cr.util.wrappers.OpenCaseLinearLayoutManager;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import click.ClickHandler;

import dk.CaseItemsAdapter;

import ek.RouletteItem;

import inject.BindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;
import rpc.RpcMessage;

import binder.ViewBinder;

import dialogs.ConfirmationListener;

import analytics.Analytics;

import formatting.NumberFormatter;

import c0.MathUtils;

import ui.ViewUtils;

import sound.SoundPlayer;

@RpcNamespace(namespace = "anniversaryRoulette")
public class AnniversaryRouletteFragment extends Fragment {

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Width of one roulette cell, a seventh of the display width, used for every conversion
     * between positions and pixels in openCase.
     */
    private final int itemSize;
    private int price = -1;
    private boolean isOpenCase = false;
    private ValueAnimator animator;
    private MediaPlayer mediaPlayer;
    private ViewBinder binding;

    private final List<RouletteItem> rouletteItems = new ArrayList<>();
    private OpenCaseLinearLayoutManager layoutManager;

    public CaseItemsAdapter caseItemsAdapter;

    @BindView(R.id.halloween_roulette_recycler) public RecyclerViewWithoutSwipe caseItemsRecyclerView;
    @BindView(R.id.halloween_roulette_open_btn) public MaterialCardView openCaseBtn;
    @BindView(R.id.price_text) public AppCompatTextView priceTextView;

    public AnniversaryRouletteFragment() {
        super(R.layout.grand_anniversary_roulette);

        // Registered in the constructor, before any view exists, so bridge calls can arrive while
        // the bound views are still null; setData checks for that.
        EventBus.getInstance().register(this);
        EventBus.getInstance();
        // Тестовые события (собираются, но не отправляются)
        Arrays.asList(new Pair[]{
                new Pair<>("anniversaryRoulette_setData", Collections.singletonList(100)),
                new Pair<>("anniversaryRoulette_addCaseItem", Collections.singletonList(new RouletteItem("Test Item 1", "veh_603", 1))),
                new Pair<>("anniversaryRoulette_addCaseItem", Collections.singletonList(new RouletteItem("Test Item 2", "accs_15918", 2))),
                new Pair<>("anniversaryRoulette_addCaseItem", Collections.singletonList(new RouletteItem("Test Item 3", "accs_15903", 3))),
                new Pair<>("anniversaryRoulette_addCaseItem", Collections.singletonList(new RouletteItem("Test Item 4", "skin_2841", 2))),
                new Pair<>("anniversaryRoulette_addCaseItem", Collections.singletonList(new RouletteItem("Test Item 5", "veh_3270", 1))),
                new Pair<>("anniversaryRoulette_complete", Collections.emptyList())
        });
        EventBus.getInstance();

        // Example: a display 1680 px wide gives 1680 / 7 = 240 px per item.
        itemSize = (int) (NvEventQueueActivity.getInstance().getDisplaySize().x / 7f);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (animator != null) animator.cancel();
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        caseItemsAdapter = new CaseItemsAdapter(new ArrayList<>());
        caseItemsRecyclerView.setAdapter(caseItemsAdapter);

        // Runs after the adapter exists so that complete can fill it; it also clears any earlier
        // item list first.
        getData();
    }

    @ClickHandler(value = R.id.halloween_roulette_open_btn, cooldown = 1000, anim = R.anim.btn_click)
    private void onOpenBtnClick(View view) {
        // Ignores taps while a spin runs; the flag itself is set in setTrueItemId.
        if (isOpenCase) return;
        Analytics.track("anniversary_openRoulette");
    }

    @ClickHandler(value = R.id.halloween_all_prizes_btn, cooldown = 1000, anim = R.anim.btn_click)
    private void onAllPrizesBtnClick(View view) {
        ViewUtils.showFragment(R.id.anniversary_container, AnniversaryRouletteAllPrizesFragment.newInstance(rouletteItems),
                R.anim.slide_in_bottom, R.anim.slide_out_top);
    }

    /**
     * trueItemIndex indexes rouletteItems and is passed to the adapter as winnerIndex. complete
     * must have run first so that layoutManager is set.
     */
    private void openCase(int trueItemIndex) {
        // Releases the player from an earlier spin before creating a new one.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = SoundPlayer.create(R.raw.roulette);
        mediaPlayer.start();

        // Находим индекс итема, на котором находится список
        int firstVisibleItemIndex = layoutManager.findFirstVisibleItemPosition();
        // The spin always lands exactly 50 items past the current first visible item.
        final int targetIndex = firstVisibleItemIndex + 50;

        // Рассчитываем, сколько пикселей нужно пролистать ресайклвью
        // Случайный оффсет внутри итема

        float itemOffsetEnd = new Random().nextInt((int) (0.4f * itemSize));

        // Measured from the first visible item. Example: itemSize 240, width 1680 gives a start of 0
        // and a target of 12000 - 840 + 96 + offset, which is 11256 to 11351 px.
        float startRecyclerCenter = 0f;
        float targetItemCenter = (targetIndex - firstVisibleItemIndex) * itemSize - caseItemsRecyclerView.getWidth() / 2f + (0.4f * itemSize + itemOffsetEnd);

        caseItemsRecyclerView.stopScroll();
        // Gives the adapter the stopping position and the winner index, then rebinds before the
        // scroll begins.
        caseItemsAdapter.targetPosition = targetIndex;
        caseItemsAdapter.winnerIndex = trueItemIndex;
        caseItemsAdapter.notifyDataSetChanged();

        // Cancels the previous animator so that two update listeners never drive the list at once.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0, 1);

        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            float scrollDistance = MathUtils.interpolate(targetItemCenter, startRecyclerCenter, fraction, startRecyclerCenter);
            // Splits the distance into items past the first visible one and a pixel remainder. For
            // example, 11300 px with itemSize 240 gives 47 items and 20 extra px, scrolled with
            // offset -20.
            int targetPosition = (int) Math.floor(scrollDistance / itemSize);
            int extraPixels = (int) (scrollDistance - targetPosition * itemSize);

            layoutManager.scrollToPositionWithOffset(firstVisibleItemIndex + targetPosition, -extraPixels);
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Re-prepares the same player through MediaUtils so the sound plays again once the
                // spin stops.
                SoundPlayer.prepare(mediaPlayer);
                mediaPlayer.start();

                caseItemsRecyclerView.stopScroll();
                // The button and flag are released only here, so a spin cannot be restarted
                // mid-animation.
                openCaseBtn.setEnabled(true);
                isOpenCase = false;

                new GrandAnniversaryRouletteResult(rouletteItems.get(trueItemIndex), new ConfirmationListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        caseItemsRecyclerView.post(() -> {
                            Analytics.track("anniversary_completeCase");
                        });
                    }
                });
            }
        });

        // Decelerates over 9000 ms, so the list slows as it nears the target.
        animator.setInterpolator(new DecelerateInterpolator(1f));
        animator.setDuration(9000);
        animator.start();
    }

    private void getData() {
        rouletteItems.clear();
        NvEventQueueActivity.sendRPC(new RpcMessage("anniversary_getRouletteData"));
    }

    @Subscribe
    private void setData(int price) {
        // The price is stored even without a view; the text changes only while the bound TextView
        // exists.
        this.price = price;

        if (priceTextView == null) return;
        priceTextView.setText(NumberFormatter.format(price));
    }

    @Subscribe
    private void addCaseItem(RouletteItem rouletteItem) {
        // Only collects items; the adapter sees them once complete runs.
        rouletteItems.add(rouletteItem);
    }

    @Subscribe
    private void setTrueItemId(int trueItemIndex) {
        // Locks the button and the flag before the spin; both are released in onAnimationEnd.
        openCaseBtn.setEnabled(false);
        isOpenCase = true;
        openCase(trueItemIndex);
    }

    @Subscribe
    private void complete() {
        // Returns when no view was created, leaving the collected items out of the adapter.
        if (caseItemsAdapter == null) return;

        caseItemsAdapter.items = rouletteItems;
        caseItemsAdapter.notifyDataSetChanged();

        // Cached here for openCase; the cast expects the recycler to use an
        // OpenCaseLinearLayoutManager.
        layoutManager = (OpenCaseLinearLayoutManager) caseItemsRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            // Posted so that the scroll runs after the adapter change has been laid out.
            caseItemsRecyclerView.post(() -> caseItemsRecyclerView.scrollToPosition(Integer.MAX_VALUE / 2));
        }
    }

}
