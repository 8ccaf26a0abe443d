/*
 * Runs an arena case roulette: a horizontal strip of items that an animator scrolls to a prize
 * picked by the server. On creation it sizes items to a seventh of the display width and loads
 * roulette 0. The two tab buttons switch between roulette 0 and 1, reloading the items, price and
 * price icon. Opening sends a request, and the returned prize index starts a nine second
 * decelerating scroll fifty items ahead with a sound, after which a result dialog is shown. The
 * isOpenCase flag blocks closing, switching and opening again while a request or spin is running.
 */
package com.telvinia.cr.events.arena;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.telvinia.cr.events.arena.data.RouletteRequestData;
import com.telvinia.cr.events.arena.requests.OpenCaseRequest;
import com.telvinia.cr.events.arena.requests.RouletteRequest;
import com.telvinia.cr.events.arena.views.GrandArenaRouletteResultConfirmation;
import com.telvinia.cr.util.views.RecyclerViewWithoutSwipe;
import com.telvinia.cr.util.wrappers.OpenCaseLinearLayoutManager;
import com.telvinia.launcher.R;
import com.telvinia.launcher.views.LauncherCustomContainer;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import adapters.RouletteItemsAdapter;
import inject.BindView;
import services.ServiceLocator;
import binder.ViewBinder;
import registry.ScreenRegistry;
import click.ClickHandler;
import dialogs.ConfirmationListener;
import formatting.NumberFormatter;
import sound.SoundUtils;
import toast.ToastHelper;
import ui.ViewUtils;

import java.util.Random;

public class GrandArenaRoulette implements Screen, Closeable {
    private View rootView;
    private ValueAnimator animator;
    private ViewBinder binding;
    /**
     * Width of one strip item in pixels, a seventh of the display width; for example, a 1400 pixel
     * display gives 200. All scroll math assumes each item is this wide.
     */
    private final int itemSize;
    private RouletteRequestData rouletteItems = null;
    public RouletteItemsAdapter caseItemsAdapter;
    private OpenCaseLinearLayoutManager layoutManager;
    private MediaPlayer mediaPlayer;
    /**
     * True from the open tap until the spin ends or the open request fails.
     */
    private boolean isOpenCase = false;
    /**
     * Only the first open waits one second before spinning; later opens start at once.
     */
    private boolean isFirstOpen = true;
    private int currentRouletteId = 0;

    @BindView(R.id.arena_roulette_first_roulette)
    public LinearLayoutCompat firstRouletteBtn;
    @BindView(R.id.arena_roulette_second_roulette)
    public LinearLayoutCompat secondRouletteBtn;

    @BindView(R.id.arena_roulette_recycler)
    public RecyclerViewWithoutSwipe caseItemsRecyclerView;

    @BindView(R.id.price_text)
    public AppCompatTextView priceText;
    @BindView(R.id.price_icon)
    public AppCompatImageView priceImage;
    @BindView(R.id.arena_roulette_open_btn)
    public LauncherCustomContainer openCaseBtn;

    public GrandArenaRoulette() {
        ScreenRegistry.instance.register(this);
        itemSize = NvEventQueueActivity.getInstance().getDisplaySize().x / 7;
        View v = ViewUtils.inflate(getLayoutId());
        init(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_arena_roulette;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        rootView.setOnTouchListener(GrandArenaRoulette::consumeTouch);

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;

        ViewUtils.attach(rootView);

        // The adapter starts with null data, which is replaced when the first roulette reply
        // arrives.
        caseItemsAdapter = new RouletteItemsAdapter(rouletteItems);
        caseItemsRecyclerView.setAdapter(caseItemsAdapter);

        getRouletteData(0);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        ViewUtils.detach(rootView);
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    private void getRouletteData(int id) {
        // The id is stored before sending, so the price icon and later open requests use this
        // roulette.
        currentRouletteId = id;
        ServiceLocator.get(RouletteRequest.class)
                .send(result -> applyRouletteData(this, result), Pair.create("id", currentRouletteId));
    }

    private static void applyRouletteData(GrandArenaRoulette instance, RouletteRequestData result) {
        instance.rouletteItems = result;
        // The adapter and rouletteItems hold the same reply object, so the strip and the result
        // dialog read from one source.
        instance.caseItemsAdapter.data = instance.rouletteItems;
        instance.caseItemsAdapter.notifyDataSetChanged();
        instance.priceText.setText(NumberFormatter.format(instance.rouletteItems.price));
        // Roulette 0 is priced in arena coins, and any other id gets the other icon.
        instance.priceImage.setImageResource(instance.currentRouletteId == 0 ? R.drawable.ic_arena_coin : R.drawable.ic_gc);
        // openCase reads this layout manager, so a case can only be spun after a reply has set it
        // here.
        instance.layoutManager = (OpenCaseLinearLayoutManager) instance.caseItemsRecyclerView.getLayoutManager();
        if (instance.layoutManager != null) {
            // Posting waits until the view has handled the new items before jumping.
            instance.caseItemsRecyclerView.post(() -> scrollToEnd(instance));
        }
    }

    private static void scrollToEnd(GrandArenaRoulette instance) {
        instance.caseItemsRecyclerView.smoothScrollToPosition(2147483646);
    }

    @ClickHandler(cooldown = 1000, value = R.id.arena_roulette_all_prizes_btn)
    private void onAllPrizesBtnClick(View view) {
        // The prizes screen gets the current reply, which is still null until the first roulette
        // reply has arrived.
        new GrandArenaRouletteAllPrizes(rouletteItems);
    }

    @ClickHandler(cooldown = 1000, value = {R.id.arena_roulette_first_roulette, R.id.arena_roulette_second_roulette})
    private void onChangeRouletteBtn(View view) {
        // Switching is ignored during a spin, so the items and prize index cannot change under the
        // running animation.
        if (isOpenCase) return;
        // The first child of each button must be an AppCompatTextView. The chosen button gets dark
        // text and its enabled background, and the other gets white text and its disabled one.
        if (view.getId() == R.id.arena_roulette_first_roulette) {
            ((AppCompatTextView) firstRouletteBtn.getChildAt(0)).setTextColor(0xFF272537);
            ((AppCompatTextView) secondRouletteBtn.getChildAt(0)).setTextColor(0xFFFFFFFF);
            firstRouletteBtn.setBackgroundResource(R.drawable.arena_first_roulette_en);
            secondRouletteBtn.setBackgroundResource(R.drawable.arena_second_roulette_dis);
            getRouletteData(0);
        } else {
            ((AppCompatTextView) firstRouletteBtn.getChildAt(0)).setTextColor(0xFFFFFFFF);
            ((AppCompatTextView) secondRouletteBtn.getChildAt(0)).setTextColor(0xFF272537);
            firstRouletteBtn.setBackgroundResource(R.drawable.arena_first_roulette_dis);
            secondRouletteBtn.setBackgroundResource(R.drawable.arena_second_roulette_en);
            getRouletteData(1);
        }
    }

    @ClickHandler(cooldown = 1000, value = R.id.arena_roulette_close)
    private void onCloseBtnClick(View view) {
        if (isOpenCase) return;
        close();
    }

    @ClickHandler(cooldown = 1000, value = R.id.arena_roulette_open_btn)
    private void onOpenBtnClick(View view) {
        if (isOpenCase) return;
        // The button is disabled and the flag set before the request, so a second tap cannot send
        // another open.
        openCaseBtn.setEnabled(false);
        isOpenCase = true;

        OpenCaseRequest request = ServiceLocator.get(OpenCaseRequest.class);
        request.errorHandler = this::onOpenCaseError;
        request.send(result -> delayOpenCase(result), Pair.create("id", currentRouletteId));
    }

    /**
     * Known error codes show a toast and any other code shows nothing; in every case the flag is
     * cleared and true is returned.
     */
    private boolean onOpenCaseError(String error) {
        if (error.equals("notEnoughArenaCoins")) {
            ToastHelper.show(R.string.arena_not_enough_arena_coins, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
        } else if (error.equals("notEnoughDonate")) {
            ToastHelper.show(R.string.arena_not_enough_donate, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
        }
        openCaseBtn.setEnabled(true);
        isOpenCase = false;
        return true;
    }

    private void delayOpenCase(Integer result) {
        // The reply is the index of the won item in rouletteItems.items, which is read again when
        // the spin ends.
        new Handler().postDelayed(() ->
                openCaseAt(result), isFirstOpen ? 1000 : 0);
    }

    private void openCaseAt(Integer index) {
        openCase(index);
        isFirstOpen = false;
    }

    private void openCase(int index) {
        // Any earlier player is released before a new one is created, so at most one is held.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = SoundUtils.create(R.raw.roulette);
        mediaPlayer.start();

        int currentIndex = layoutManager.findFirstVisibleItemPosition();
        // The strip moves from the current item to the one fifty items on, and end puts the view's
        // centre 40 to 80 percent of the way into that item. With itemSize 200, width 1400 and
        // current item 10, start is 2000, the target is 60, and end is 12000 - 700 + 80 + r with r
        // from 0 to 79, which gives 11380 to 11459.
        int targetIndex = currentIndex + 50;
        // The random part varies where the strip stops inside the target item, so repeated spins
        // do not stop on the same pixel.
        int randomOffset = new Random().nextInt((int) (itemSize * 0.4f));
        float start = currentIndex * itemSize;
        float end = targetIndex * itemSize - (float) caseItemsRecyclerView.getWidth() / 2 + (itemSize * 0.4f + randomOffset);

        caseItemsRecyclerView.stopScroll();
        // The target position and prize index are given to the adapter, and the strip is redrawn
        // before the animation starts.
        caseItemsAdapter.targetPosition = targetIndex;
        caseItemsAdapter.prizeIndex = index;
        caseItemsAdapter.notifyDataSetChanged();

        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(animation -> {
            // Each frame maps the animated fraction to a pixel scroll, then to the first visible
            // item and a negative offset into it. For example, scrollX 2150 with itemSize 200
            // gives item 10 and offset -150.
            float currentValue = (Float) animation.getAnimatedValue();
            float scrollX = start + (end - start) * currentValue;
            int firstVisibleItem = (int) Math.floor(scrollX / itemSize);
            int offset = -(int) (scrollX - firstVisibleItem * itemSize);
            layoutManager.scrollToPositionWithOffset(firstVisibleItem, offset);
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // The same player is prepared again so the sound plays once more when the strip
                // stops.
                SoundUtils.prepare(mediaPlayer);
                mediaPlayer.start();

                caseItemsRecyclerView.stopScroll();
                // The button is enabled again and the flag is cleared only here, after the full
                // spin.
                openCaseBtn.setEnabled(true);
                isOpenCase = false;

                // The dialog shows the item at the server's index, and confirming posts the jump
                // back to the end of the strip.
                new GrandArenaRouletteResultConfirmation(rouletteItems.items.get(index), new ConfirmationListener() {
                    @Override public void onCancel() {}
                    @Override public void onConfirm() {
                        caseItemsRecyclerView.post(() -> scrollToEnd(GrandArenaRoulette.this));
                    }
                });
            }
        });
        // A factor of 1 makes the scroll start fast and slow down over the nine seconds.
        animator.setInterpolator(new DecelerateInterpolator(1f));
        animator.setDuration(9000);
        animator.start();
    }
}
