/*
 * Runs the alchemy roulette: shows the open price and a horizontal strip of prizes, spins the
 * strip to a prize chosen by the server, then opens a result dialog. setData fills the shared
 * items list and the adapter and fetches the layout manager. setTrueItemId locks the open button
 * and calls openCase, which plays a sound and moves the strip with a nine-second decelerating
 * animator. isOpenCase is set when a spin starts and cleared when the animation ends, and both
 * buttons check it. onDestroyView cancels any spin and releases the sound.
 */
package com.telvinia.cr.events.alchemy.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.RoomSkipOrStripResetTask;

import c0.Lerp;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.events.alchemy.views.GrandAlchemyRouletteAllPrizes;
import com.telvinia.cr.events.alchemy.views.GrandAlchemyRouletteResult;
import com.telvinia.cr.util.views.RecyclerViewWithoutSwipe;
import com.telvinia.cr.util.wrappers.OpenCaseLinearLayoutManager;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import jq.AlchemyRouletteStripAdapter;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import binder.ViewBinder;

import click.ClickHandler;

@RpcNamespace(namespace = "alchemyRoulette")
public class AlchemyRouletteFragment extends Fragment {
    private ViewBinder binding;

    /**
     * Width of one strip item in pixels, fixed at construction from the 55sdp dimension; all
     * scroll math in openCase is based on it.
     */
    private final int itemSize;
    /**
     * The same list is handed to the strip adapter; it is cleared before each data request and
     * read by index when a spin ends.
     */
    private final List<kq.AlchemyRoulettePrize> items = new ArrayList<>();

    @inject.BindView(R.id.donate_roulette_open_btn)
    public MaterialCardView openCaseBtn;
    @inject.BindView(R.id.donate_roulette_recycler)
    public RecyclerViewWithoutSwipe caseItemsRecyclerView;
    @inject.BindView(R.id.price_text)
    public AppCompatTextView priceText;

    public AlchemyRouletteStripAdapter caseItemsAdapter;

    private OpenCaseLinearLayoutManager layoutManager;

    private boolean isOpenCase = false;


    private ValueAnimator animator;

    private MediaPlayer mediaPlayer;

    public AlchemyRouletteFragment() {
        super(R.layout.grand_alchemy_roulette_fragment);
        itemSize = ViewUtils.dimenToPx(R.dimen._55sdp);
    }

    public static void scrollToEnd(AlchemyRouletteFragment fragment) {
        fragment.scrollCaseItemsToEnd();
    }


    private void getRouletteData() {
        items.clear();

        NvEventQueueActivity.sendRPC(new RpcMessage("alchemy_getRouletteData"));
    }

    private void scrollCaseItemsToEnd() {
        caseItemsRecyclerView.smoothScrollToPosition(Integer.MAX_VALUE - 1);
    }


    @ClickHandler(value = R.id.donate_roulette_show_info_btn, cooldown = 1000)
    private void onAllPrizesBtnClick(View v) {
        // While a spin runs, the dialog is refused with a short toast.
        if (isOpenCase) {
            android.widget.Toast.makeText(NvUtil.getInstance().getActivity(), R.string.wait_open_case, android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        new GrandAlchemyRouletteAllPrizes();
    }

    @ClickHandler(value = R.id.donate_roulette_open_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onOpenBtnClick(View v) {
        // Clicks are ignored during a spin; otherwise only an analytics event is recorded here,
        // and the spin itself starts from setTrueItemId.
        if (isOpenCase) return;
        analytics.Analytics.track("alchemy_openRoulette");
    }

    /**
     * Needs setData to have run, since layoutManager is assigned there, and itemId must be a valid
     * index into items.
     */
    private void openCase(int itemId) {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = yb.RawSounds.create(R.raw.roulette);
        mediaPlayer.start();

        int currentPos = layoutManager.findFirstCompletelyVisibleItemPosition();
        // nextInt needs a positive bound, so itemSize must be at least 3 pixels; offset ranges
        // from 0 up to just under 40% of an item.
        int offset = new Random().nextInt((int) (itemSize * 0.4f));

        // Spin 150 items ahead and stop at a random offset inside the target item
        int targetPos = currentPos + 150;

        float fromX = currentPos * itemSize;
        // Example: itemSize 100, currentPos 10, strip width 500 and offset 0 give fromX 1000 and
        // toX 16000 - 250 + 40 = 15790. The strip's center line then falls 40 px into item 160.
        float toX = targetPos * itemSize - (caseItemsRecyclerView.getWidth() / 2f) + (itemSize * 0.4f) + offset;

        caseItemsRecyclerView.stopScroll();
        // Set before the refresh, so rows rebound during the spin see the stop position and the
        // won index.
        caseItemsAdapter.stopPosition = targetPos;
        caseItemsAdapter.wonIndex = itemId;
        caseItemsAdapter.notifyDataSetChanged();

        // Cancels a spin that is still running before the animator is replaced.
        if (animator != null) animator.cancel();

        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(animation -> {
            float position = Lerp.point(toX, fromX, (Float) animation.getAnimatedValue(), fromX);

            // Turns a pixel position into the first visible item plus a negative offset: 15790
            // with itemSize 100 gives index 157 and offset -90.
            int index = (int) Math.floor(position / itemSize);
            int offs = -(int) (position - index * itemSize);

            layoutManager.scrollToPositionWithOffset(index, offs);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            @SuppressLint("NotifyDataSetChanged")
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Plays the roulette sound again from its start when the strip lands.
                yb.RawSounds.rewind(mediaPlayer);
                mediaPlayer.start();
                caseItemsRecyclerView.stopScroll();
                openCaseBtn.setEnabled(true);
                isOpenCase = false;

                // Throws if itemId is not a valid index into items.
                kq.AlchemyRoulettePrize item = items.get(itemId);
                new GrandAlchemyRouletteResult(new ro.EventPrizeItem(item.itemId, -1, item.title, item.texture, item.rarity), new RoomSkipOrStripResetTask(AlchemyRouletteFragment.this, 12));
            }
        });
        animator.setInterpolator(new DecelerateInterpolator(1f));
        animator.setDuration(9000);
        animator.start();
    }


    @Subscribe
    private void setData(int openCasePrice, List<kq.AlchemyRoulettePrize> result) {
        this.priceText.setText(formatting.NumberFormatter.format(openCasePrice));

        items.clear();
        items.addAll(result);

        caseItemsAdapter.prizes = result;
        caseItemsAdapter.notifyDataSetChanged();

        // The layout manager is fetched here and openCase relies on it; the scroll task is posted
        // only when one exists.
        layoutManager = (OpenCaseLinearLayoutManager) caseItemsRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            caseItemsRecyclerView.post(new com.telvinia.cr.events.mts.RouletteScrollTask(this, 7));
        }
    }

    @Subscribe
    private void setTrueItemId(int trueItemId) {
        // Disables the button and sets the flag before spinning; onAnimationEnd undoes both.
        openCaseBtn.setEnabled(false);
        isOpenCase = true;
        openCase(trueItemId);
    }

    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
        // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
        // would restart the released sound and open the result dialog after the view is gone.
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
        isOpenCase = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (binding != null) {
            binding.unbind();
            binding = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registered before the request at the end of this method, so the reply has a receiver.
        EventBus.getInstance().register(this);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);

        // The adapter gets the same items list that setData refills and openCase reads.
        caseItemsAdapter = new AlchemyRouletteStripAdapter(items);
        caseItemsRecyclerView.setAdapter(caseItemsAdapter);

        getRouletteData();
    }
}
