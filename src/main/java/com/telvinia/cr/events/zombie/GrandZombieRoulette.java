/*
 * Runs a case-opening roulette screen. The instance initializer registers the screen with
 * ScreenRegistry and EventBus, inflates the layout and asks for roulette data over RPC. The reply
 * arrives in setData, which fills the prize strip and starts an idle scroll. A later setTrueItemId
 * message starts the spin: openCase animates the strip with a ValueAnimator for nine seconds, then
 * shows the won item in a result dialog whose confirm restarts the idle scroll. isOpenCase stays
 * true from setTrueItemId until the spin ends, and while it is set the close, all-prizes and open
 * buttons do nothing.
 */
package com.telvinia.cr.events.zombie;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import analytics.Analytics;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.events.zombie.views.GrandZombieRouletteAllPrizes;
import com.telvinia.cr.events.zombie.views.GrandZombieRouletteResult;
import com.telvinia.cr.util.views.RecyclerViewWithoutSwipe;
import com.telvinia.cr.util.wrappers.OpenCaseLinearLayoutManager;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

@RpcNamespace(namespace = "zombieRoulette")
public class GrandZombieRoulette implements Screen, Closeable {
    public ep.CaseItemsAdapter caseItemsAdapter;
    private View rootView;
    private ViewBinder binding;
    @inject.BindView(R.id.donate_roulette_open_btn)
    public MaterialCardView openCaseBtn;
    @inject.BindView(R.id.price_text)
    public AppCompatTextView priceText;
    @inject.BindView(R.id.donate_roulette_recycler)
    public RecyclerViewWithoutSwipe caseItemsRecyclerView;
    private OpenCaseLinearLayoutManager layoutManager;
    /**
     * Holds a copy of the last prize list from setData. The all-prizes dialog receives it, and
     * openCase's end handler looks the won item up in it.
     */
    private final List<items.ItemDefinition> items = new ArrayList<>();
    /**
     * Width in pixels of one strip cell. Every position-to-pixel conversion in openCase uses it,
     * and it is fixed once in the initializer.
     */
    private final int itemSize;
    private ValueAnimator animator;
    private MediaPlayer mediaPlayer;
    private boolean isOpenCase = false;
    {
        // The field initializers above run before this block, so items already exists when init
        // builds the adapter. EventBus registration must come before init, because init sends the
        // request whose reply has to reach setData.
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
        // Must be at least 3 px. openCase draws a random offset with bound (int)(itemSize * 0.4),
        // and Random.nextInt throws IllegalArgumentException on a bound of 0.
        itemSize = ViewUtils.dimenToPx(R.dimen._55sdp);
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_zombie_roulette;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        view.setOnTouchListener(GrandZombieRoulette::consumeTouch);

        binding = com.telvinia.cr.drom.fragments.FragmentBinder.create(this.rootView);
        binding.bind(NvUtil.getInstance().getActivity(), this, view);

        // The adapter starts on the items list, but setData later hands it the received list
        // directly.
        caseItemsAdapter = new ep.CaseItemsAdapter(items);
        caseItemsRecyclerView.setAdapter(caseItemsAdapter);

        getRouletteData();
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
        // Nulling mediaPlayer after release makes openCase's end handler skip playback if the
        // screen is destroyed mid-spin.
        if (binding != null) {
            binding.unbind();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        EventBus.getInstance().unregister(this);
        ViewUtils.detach(this.rootView);
    }

    private void getRouletteData() {
        // Emptied before the request so the list holds nothing stale while the reply, handled by
        // setData, is pending.
        items.clear();

        NvEventQueueActivity.sendRPC(new RpcMessage("zombie_getRouletteData"));
    }

    /**
     * Wired as the root's touch listener. Returning true consumes every touch, so none falls
     * through to whatever lies beneath the screen.
     */
    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    private void scrollToEnd() {
        // Starts a smooth scroll toward position Integer.MAX_VALUE - 1. openCase halts it with
        // stopScroll before spinning.
        caseItemsRecyclerView.smoothScrollToPosition(Integer.MAX_VALUE - 1);
    }

    @click.ClickHandler(value = R.id.donate_roulette_all_prizes, cooldown = 1000)
    private void onAllPrizesBtnClick(View view) {
        if (isOpenCase) {
            android.widget.Toast.makeText(NvUtil.getInstance().getActivity(), R.string.wait_open_case, android.widget.Toast.LENGTH_SHORT).show();
            return;
        }

        new GrandZombieRouletteAllPrizes(items, R.layout.grand_zombie_roulette_all_prizes);
    }

    @click.ClickHandler(value = R.id.donate_roulette_close_btn, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        if (isOpenCase) {
            return;
        }
        close();
    }

    @click.ClickHandler(value = R.id.donate_roulette_open_btn, cooldown = 1000, anim = R.anim.view_click)
    private void onOpenBtnClick(View view) {
        if (isOpenCase) {
            return;
        }

        // Only records the event. The spin itself starts only in setTrueItemId, on an incoming RPC
        // message.
        Analytics.track("zombie_openRoulette");
    }

    @rpc.Subscribe
    private void setData(int price, List<items.ItemDefinition> prizeItems) {
        priceText.setText(formatting.NumberFormatter.format(price));

        items.clear();
        items.addAll(prizeItems);

        caseItemsAdapter.items = prizeItems;
        caseItemsAdapter.notifyDataSetChanged();

        // Cached for openCase, which reads and sets the scroll position through it. A
        // setTrueItemId arriving before this message would find it null.
        layoutManager = (OpenCaseLinearLayoutManager) caseItemsRecyclerView.getLayoutManager();

        if (layoutManager != null) {
            // Posted so the idle scroll starts after this handler returns, not inside it.
            caseItemsRecyclerView.post(this::scrollToEnd);
        }
    }

    @rpc.Subscribe
    private void setTrueItemId(int trueItemId) {
        // The button is disabled and the flag set before the spin starts, so both guards hold for
        // the whole nine-second animation.
        openCaseBtn.setEnabled(false);
        isOpenCase = true;
        openCase(trueItemId);
    }

    private void openCase(int trueItem) {
        // A player from an earlier spin is released before its reference is overwritten.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        mediaPlayer = sound.SoundPlayer.create(R.raw.roulette);
        mediaPlayer.start();

        int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        // The spin always ends 150 cells past the first fully visible one.
        int targetPosition = firstPosition + 150;
        float offset = new Random().nextInt((int)(itemSize * 0.4F));
        float currentPosition = (float) (firstPosition * itemSize);
        float width = caseItemsRecyclerView.getWidth();

        // Puts the viewport's midpoint 40% to 80% of the way into the cell at targetPosition,
        // assuming every cell is itemSize wide. Example: itemSize 100, firstPosition 3, width 1000
        // and offset 25 give targetPosition 153, a start of 300 and an end of 15300 - 500 + 65 =
        // 14865. The midpoint 15365 then lies in cell 153, which spans 15300 to 15400.
        float endPosition = (float) (targetPosition * itemSize) -
                (width / 2F) + (offset + (float)itemSize * 0.4F);

        // Halts the idle smooth scroll so it does not fight the animator for the layout.
        caseItemsRecyclerView.stopScroll();

        // The adapter gets the stop cell and the won id before the spin, and notifyDataSetChanged
        // rebinds the visible cells with them.
        caseItemsAdapter.stopIndex = targetPosition;
        caseItemsAdapter.trueItemId = trueItem;
        caseItemsAdapter.notifyDataSetChanged();

        if (animator != null) {
            // A previous animator is cancelled so that only one drives the layout manager.
            animator.cancel();
        }

        animator = ValueAnimator.ofFloat(currentPosition, endPosition);
        animator.addUpdateListener((animation) -> {
            float scrollTo = (Float) animation.getAnimatedValue();
            // Splits the animated pixel distance into a cell index and the pixels already scrolled
            // into that cell. Example: 14865 with itemSize 100 gives position 148 and newOffset
            // -65, which places cell 148's start 65 px before the list's start edge.
            int position = (int)Math.floor(scrollTo / (float) itemSize);
            int newOffset = -((int)(scrollTo - (float)(position * itemSize)));
            layoutManager.scrollToPositionWithOffset(position, newOffset);
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Plays the clip again at the stop, reusing the player through
                // SoundPlayer.prepare. The null check covers onDestroy having released the player
                // during the spin.
                if (mediaPlayer != null) {
                    sound.SoundPlayer.prepare(mediaPlayer);
                    mediaPlayer.start();
                }
                caseItemsRecyclerView.stopScroll();
                openCaseBtn.setEnabled(true);
                // Clearing the flag reopens the close, all-prizes and open buttons.
                isOpenCase = false;

                // trueItem is used as an index into items, so it must lie between 0 and
                // items.size() - 1, or get throws IndexOutOfBoundsException.
                items.ItemDefinition data = items.get(trueItem);

                prizes.PrizeItem rouletteItem = new prizes.PrizeItem(data.itemId, -1, data.title,
                        data.texture, data.rarity);

                new GrandZombieRouletteResult(rouletteItem, new dialogs.ConfirmationListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming the result restarts the idle scroll, while cancelling leaves
                        // the strip where it stopped.
                        caseItemsRecyclerView.post(GrandZombieRoulette.this::scrollToEnd);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, R.layout.grand_zombie_roulette_result_confirmation);
            }
        });

        // A decelerating curve over 9000 ms makes the strip slow down gradually toward
        // endPosition.
        animator.setInterpolator(new DecelerateInterpolator(1.0F));
        animator.setDuration(9000);
        animator.start();
    }
}
