/*
 * Shows a horizontally scrolling prize roulette that spins to a winning item chosen elsewhere. The
 * constructor registers the screen, inflates and binds the layout, then asks for the item list
 * over RPC. Items then arrive one per addCaseItem event, complete() pushes them to the adapter,
 * and setData shows the price. A setTrueItemId event locks the screen and calls openCase, which
 * runs a nine-second decelerating scroll and then shows the won item. The isOpenCase flag links
 * the click handlers to the animation end, and onDestroy undoes the registrations and stops the
 * animator and sound.
 */
package com.telvinia.cr.donate.lottery;

import callbacks.Action;
import touch.ConsumeTouchListener;
import callbacks.ResultClosedAction;
import callbacks.RouletteScrollListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import analytics.Analytics;
import com.telvinia.cr.donate.lottery.views.GrandDonateRouletteResult;
import com.telvinia.cr.drom.fragments.FragmentBinder;
import com.telvinia.cr.events.arena.data.RouletteRequestData;
import com.telvinia.cr.util.views.RecyclerViewWithoutSwipe;
import com.telvinia.cr.util.wrappers.OpenCaseLinearLayoutManager;
import com.telvinia.launcher.R;
import com.telvinia.launcher.views.LauncherCustomContainer;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import caseadapters.RouletteItemsAdapter;

import java.util.ArrayList;
import java.util.Random;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import formatting.NumberFormatter;

import dialogs.ConfirmationListener;

import sounds.RouletteSounds;

import ui.ViewUtils;

@RpcNamespace(namespace = "lotteryRoulette")
public class GrandDonateRoulette implements Screen, Closeable {
	@BindView(R.id.donate_roulette_recycler)
	public RecyclerViewWithoutSwipe caseItemsRecyclerView;
	@BindView(R.id.donate_roulette_open_btn)
	public LauncherCustomContainer openCaseBtn;
	@BindView(R.id.price_icon)
	public AppCompatImageView priceImage;
	@BindView(R.id.price_text)
	public AppCompatTextView priceText;
	public RouletteItemsAdapter caseItemsAdapter;
	private View rootView;
	/**
	 * This one object is shared by reference with the adapter and with the all-prizes screen, so
	 * items appended here reach both after a refresh.
	 */
	private final RouletteRequestData rouletteItems = new RouletteRequestData();
	/**
	 * True from setTrueItemId until the spin animation ends; it makes the open and close clicks do
	 * nothing.
	 */
	private boolean isOpenCase = false;
	private ViewBinder binding;
	private OpenCaseLinearLayoutManager layoutManager;
	/**
	 * The animator and player are kept in fields so a new spin can stop the previous one and
	 * onDestroy can clean up either of them.
	 */
	private ValueAnimator animator;
	private MediaPlayer mediaPlayer;
	/**
	 * Width of one roulette item in pixels, using integer division of the display width, so a 1400
	 * px display gives 200 and 1000 px gives 142.
	 */
	private final int itemSize;

	/**
	 * Registration runs before init because init sends the data request, so the subscriber methods
	 * are in place before any reply arrives.
	 */
	public GrandDonateRoulette() {
		ScreenRegistry.instance.register(this);
		EventBus.getInstance().register(this);
		Point d = NvEventQueueActivity.getInstance().getDisplaySize();
		itemSize = (d.x / 7);
		init(ViewUtils.inflate(getLayoutId()));
	}

	/**
	 * Always returns true, because handleTouch ignores the event and reports it as consumed.
	 */
	public static boolean consumeRouletteTouch(View view, MotionEvent event) {
		return handleTouch(view, event);
	}

	@Subscribe
	private void addCaseItem(String itemName, String itemTexture) {
		RouletteRequestData.Item item = new RouletteRequestData.Item();
		item.itemName = itemName;
		item.itemTexture = itemTexture;
		rouletteItems.items.add(item);
	}

    @SuppressLint("NotifyDataSetChanged")
	@Subscribe
	private void complete() {
        caseItemsAdapter.data = rouletteItems;
        caseItemsAdapter.notifyDataSetChanged();
		layoutManager = (OpenCaseLinearLayoutManager) this.caseItemsRecyclerView.getLayoutManager();
		if (layoutManager != null) {
			caseItemsRecyclerView.post(new Action(this, 0));
		}
	}

	/**
	 * Clearing first keeps a repeated request from adding a second copy of every item.
	 */
	private void getRouletteData() {
		rouletteItems.items.clear();
		NvEventQueueActivity.sendRPC(new RpcMessage("lottery_getRouletteData"));
	}

	public void doScrollToLast() {
		caseItemsRecyclerView.smoothScrollToPosition(Integer.MAX_VALUE - 1);
	}

	private static boolean handleTouch(View view, MotionEvent event) {
		return true;
	}

	/**
	 * Turns the animation fraction into a pixel distance, then splits it into a whole item index
	 * and the remainder within that item. Example: itemSize 200, from 600, to 10000, fraction 0.5
	 * gives 5300 px, offset 26 and remainder 100, so item 26 is placed 100 px left of the start
	 * edge.
	 */
	public void scrollCase(float from, float to, ValueAnimator animation) {
		float value = (float) animation.getAnimatedValue();
		float scrolledX = from + (to - from) * value;
		int offset = (int) Math.floor(scrolledX / itemSize);
		int remainingX = (int) (scrolledX - (offset * itemSize));
		layoutManager.scrollToPositionWithOffset(offset, -remainingX);
	}

	@ClickHandler(value = R.id.donate_roulette_all_prizes_btn, cooldown = 1000)
	private void onAllPrizesBtnClick(View view) {
		new GrandDonateRouletteAllPrizes(rouletteItems);
	}

	@ClickHandler(value = R.id.donate_roulette_close_btn, cooldown = 1000)
	private void onCloseBtnClick(View view) {
		// Closing during a spin is ignored, so the result dialog still appears and its callbacks
		// act on a live screen.
		if (isOpenCase) return;
		close();
	}

	@ClickHandler(value = R.id.donate_roulette_open_btn, anim = R.anim.button_click_anim, cooldown = 1000)
	private void onOpenBtnClick(View view) {
		// Only records analytics; the spin starts when the setTrueItemId event arrives.
		if (isOpenCase) return;
		Analytics.track("lottery_openRoulette");
	}

	/**
	 * r is the index of the won item in rouletteItems.items. Any earlier player is released before
	 * it is replaced, so only one spin sound exists at a time.
	 */
	private void openCase(int r) {
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = RouletteSounds.createSpinSound();
		mediaPlayer.start();
		final int currentFirstItemX = layoutManager.findFirstVisibleItemPosition();
		final int targetIndex = currentFirstItemX + 50;
		final float startX = currentFirstItemX * itemSize;
		// Stop 50 items ahead, at a random point inside the target item
		final float endX = targetIndex * itemSize - (caseItemsRecyclerView.getWidth() / 2f) + ((itemSize * 0.8f / 2f) + new Random().nextInt((int) (itemSize * 0.8f / 2f)));
		caseItemsRecyclerView.stopScroll();
        // The adapter gets the landing position and the won index before the full refresh, so the
        // items that scroll into view are drawn with these values.
        caseItemsAdapter.targetPosition = targetIndex;
        caseItemsAdapter.trueItemId = r;
        caseItemsAdapter.notifyDataSetChanged();
		// Stops any earlier spin before a new animator replaces it.
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.addUpdateListener(new RouletteScrollListener(this, startX, endX, 0));
		animator.addListener(new AnimatorListenerAdapter() {
			@SuppressLint("NotifyDataSetChanged")
			@Override
			public final void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				RouletteSounds.prepareResultSound(mediaPlayer);
				mediaPlayer.start();
				caseItemsRecyclerView.stopScroll();
				openCaseBtn.setEnabled(true);
				isOpenCase = false;
				new GrandDonateRouletteResult(rouletteItems.items.get(r), new ConfirmationListener() {
					@Override
					public void onCancel() {
						
					}

					@Override
					public void onConfirm() {
						caseItemsRecyclerView.post(new ResultClosedAction(GrandDonateRoulette.this, 0));
					}
				});
			}
		});
		// A decelerating curve over 9000 ms makes the scroll start fast and slow into endX.
		animator.setInterpolator(new DecelerateInterpolator(1.0f));
		animator.setDuration(9000);
		animator.start();
	}

	@Subscribe
	private void setData(int price) {
		rouletteItems.price = price;
		priceText.setText(NumberFormatter.format(price));
		priceImage.setImageResource(R.drawable.ic_gc);
	}

    @Subscribe
    private void setTrueItemId(int id) {
        openCaseBtn.setEnabled(false);
        isOpenCase = true;
        openCase(id);
    }

	@Override
	public void close() {
		onDestroy();
	}

	@Override
	public int getLayoutId() {
		return R.layout.grand_donate_lottery_roulette;
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void init(View view) {
		rootView = view;
		rootView.setOnTouchListener(new ConsumeTouchListener(0));
		ViewBinder binder = FragmentBinder.create(rootView);
		binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
		binding = binder;
		rouletteItems.price = 0;
        rouletteItems.items = new ArrayList<>();
        caseItemsAdapter = new RouletteItemsAdapter(rouletteItems);
		caseItemsRecyclerView.setAdapter(caseItemsAdapter);
		getRouletteData();
	}

	@Override
	public void onDestroy() {
		EventBus.getInstance().unregister(this);
		if (animator != null) {
			animator.removeAllListeners();
			animator.cancel();
		}
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (binding != null) binding.unbind();
		ViewUtils.remove(rootView);
	}
}
