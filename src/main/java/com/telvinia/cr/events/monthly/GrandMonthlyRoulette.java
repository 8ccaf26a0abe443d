/*
 * Runs the monthly roulette screen: it loads the case items and price over RPC, shows them in a
 * horizontal strip, and spins the strip to reveal the item at the index the server sends. init
 * binds the views, shares an empty RouletteRequestData with the adapter and requests the roulette
 * data. addCaseItem, setData and complete then fill the strip, and complete scrolls it toward the
 * end. setTrueItemId starts openCase, which plays a sound, animates the strip for nine seconds and
 * then opens the result screen. While a spin runs, the isOpenCase flag makes the open and close
 * buttons do nothing.
 */
package com.telvinia.cr.events.monthly;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.Html;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import analytics.Analytics;
import com.applovin.impl.GunOrTipCallback;
import com.telvinia.cr.drom.fragments.FragmentBinder;
import com.telvinia.cr.events.arena.data.RouletteRequestData;
import com.telvinia.cr.events.monthly.views.GrandMonthlyRouletteResult;
import com.telvinia.cr.events.monthly.views.GrandMonthlyTopUpModal;
import com.telvinia.cr.util.views.RecyclerViewWithoutSwipe;
import com.telvinia.cr.util.wrappers.OpenCaseLinearLayoutManager;
import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;
import com.telvinia.launcher.views.LauncherCustomContainer;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import dialogs.ConfirmationListener;
import c0.MathUtils;
import de.SoundManager;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import hk.RouletteItemsAdapter;

import java.util.ArrayList;
import java.util.Random;

import tooltips.Tooltip;
import tooltips.TooltipManager;
import screen.Closeable;
import screens.Screen;
import binder.ViewBinder;
import click.ClickHandler;
import inject.BindView;
import strings.StringResources;
import formatting.NumberFormatter;
import typefaces.FontLoader;
import ui.ViewUtils;

@RpcNamespace(namespace = "monthlyRoulette")
public class GrandMonthlyRoulette implements Screen, Closeable {
	@BindView(R.id.monthly_header_balance)
	public AppCompatTextView balanceView;
	@BindView(R.id.monthly_roulette_open_btn)
	public LauncherCustomContainer openCaseBtn;
	@BindView(R.id.price_icon)
	public AppCompatImageView priceImage;
	@BindView(R.id.price_text)
	public AppCompatTextView priceText;
	@BindView(R.id.monthly_roulette_recycler)
	public RecyclerViewWithoutSwipe caseItemsRecyclerView;
	@BindView(R.id.monhly_tooltip)
	private RelativeLayout tooltipView;

	public RouletteItemsAdapter caseItemsAdapter;
	private OpenCaseLinearLayoutManager layoutManager;
	private MediaPlayer mediaPlayer;
	private ValueAnimator animator;
	/**
	 * Filled in place by addCaseItem and setData and shared with the adapter and the all-prizes
	 * screen, so getRouletteData clears its list rather than replacing the object.
	 */
	private final RouletteRequestData rouletteItems;
	/**
	 * True from setTrueItemId until the spin animation ends.
	 */
	private boolean isOpenCase;
	/**
	 * One seventh of the display width in pixels; openCase uses it to convert between item
	 * positions and scroll pixels.
	 */
	private final int itemSize;

	private ViewBinder binding;
	private View rootView;
	private TooltipManager toolTipsManager;

	private static GrandMonthlyRoulette instance;

	@Subscribe
	private void addCaseItem(String itemName, String itemTexture) {
		// Items are only appended here; the adapter is notified of them in complete.
		RouletteRequestData.Item item = new RouletteRequestData.Item();
		item.itemName = itemName;
		item.itemTexture = itemTexture;
		rouletteItems.items.add(item);
	}

	public GrandMonthlyRoulette() {
		this.rouletteItems = new RouletteRequestData();
		this.isOpenCase = false;
		instance = this;
		registry.ScreenRegistry.instance.register(this);
		EventBus.getInstance().register(this);
		itemSize =  NvEventQueueActivity.getInstance().getDisplaySize().x / 7;
		init(ViewUtils.inflate(getLayoutId()));
	}

	public static GrandMonthlyRoulette getInstance() {
		return GrandMonthlyRoulette.instance;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public void init(final View v) {
		this.rootView = v;
		// Any background touch that no child handles dismisses every open tooltip; toolTipsManager
		// is created below, before any touch can arrive.
		this.rootView.setOnTouchListener((v1, evt) -> {
			toolTipsManager.dismissAll();
			return true;
		});

		final ViewBinder viewBinder = FragmentBinder.bind(this.rootView);
		viewBinder.bind(NvUtil.getInstance().getActivity(), this, v);
		this.binding = viewBinder;

		toolTipsManager = new TooltipManager(new GunOrTipCallback(6));

		// Price and item list are reset before the adapter is built on them, so the strip starts
		// out empty.
		rouletteItems.price = 0;
		rouletteItems.items = new ArrayList<>();
		this.caseItemsAdapter = new RouletteItemsAdapter(rouletteItems);
		this.caseItemsRecyclerView.setAdapter(this.caseItemsAdapter);

		balanceView.setText(NumberFormatter.format(GrandMonthly.getInstance().getBalance()));

		getRouletteData();
	}
	
	@Override
	public void close() {
		this.onDestroy();
	}
	
	@Override
	public void onDestroy() {
		if (this.binding != null) {
			this.binding.unbind();
		}
		// Listeners are removed before cancel because cancel also fires onAnimationEnd, which
		// would otherwise start the released media player and open a result screen for a closed
		// roulette.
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
		EventBus.getInstance().unregister(this);
		GrandMonthlyRoulette.instance = null;
		ViewUtils.release(this.rootView);
	}

	public static void noOpCallback(final View view, final int allowSound, final boolean withOpacityCheck) {
	}

	@ClickHandler(value = { R.id.monthly_roulette_open_btn }, anim = 2130771986, cooldown = 1000)
	private void onOpenBtnClick(final View view) {
		if (this.isOpenCase) {
			return;
		}

		Analytics.track("monthly_openRoulette");
	}

	@ClickHandler(value = R.id.monthly_info_btn, anim = 2130771986, cooldown = 1000)
	private void onInfoClick(View view) {
		final Tooltip.TooltipBuilder builder = new Tooltip.TooltipBuilder(NvUtil.getInstance().getActivity(), view, tooltipView, Html.fromHtml(StringResources.get(R.string.monthly_tooltip), Html.FROM_HTML_MODE_LEGACY));
		builder.position = Tooltip.POSITION_LEFT_TO;
		builder.maxWidth = ViewUtils.getDimen(R.dimen._250sdp);
		builder.textColor = Color.BLACK;
		builder.typeface = FontLoader.load(R.font.akrobat_semi_bold, GrandMobileApp.getInstance());

		toolTipsManager.show(new Tooltip(builder));
	}

	@Override
	public int getLayoutId() {
		return R.layout.grand_monthly_roulette;
	}
	
	@Override
	public View getView() {
		return this.rootView;
	}

	@Subscribe
	private void setData(int price) {
		this.rouletteItems.price = price;
		this.priceText.setText(NumberFormatter.format(price));
		this.priceImage.setImageResource(R.drawable.ic_event_currency);
	}

	@Subscribe
	private void complete() {
		this.caseItemsAdapter.data = rouletteItems;
		this.caseItemsAdapter.notifyDataSetChanged();
		// The scroll is posted so it runs after the data change has reached the view; the cast
		// layout manager is kept because openCase scrolls through it.
		this.layoutManager = (OpenCaseLinearLayoutManager) caseItemsRecyclerView.getLayoutManager();
		if (this.layoutManager != null) {
			caseItemsRecyclerView.post(() -> scrollToEnd(this));
		}
	}

	@Subscribe
	private void setTrueItemId(int itemId) {
		// openCase reads layoutManager, which only complete assigns, so this reply has to come
		// after complete.
		this.openCaseBtn.setEnabled(false);
		this.isOpenCase = true;
		this.openCase(itemId);
	}

	@ClickHandler(value = { R.id.monthly_roulette_all_prizes_btn }, cooldown = 1000)
	private void onAllPrizesBtnClick(final View view) {
		new GrandMonthlyRouletteAllPrizes(this.rouletteItems);
	}

	@ClickHandler(value = { R.id.monthly_roulette_close_btn }, cooldown = 1000)
	private void onCloseBtnClick(final View view) {
		if (this.isOpenCase) {
			return;
		}
		this.close();
	}

	@ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.monthly_top_up_btn)
	private void onTopUpBtnClick(View view) {
		new GrandMonthlyTopUpModal();
	}

	private void openCase(int position) {
		// A player left over from an earlier spin is released before a new one is created.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = SoundManager.createPlayer();
		mediaPlayer.start();

		int currentStartPos = layoutManager.findFirstVisibleItemPosition();
		// The strip spins 50 items past the first visible one.
		int endPos = currentStartPos + 50;

		// With itemSize 100, a width of 700 and item 3 first visible: endPos is 53, startPosition
		// is 300, the offset is a random 0 to 39, and endPosition is 5300 - 350 + 40 + offset,
		// which is 4990 to 5029. nextInt needs a positive bound, so itemSize must be at least 3.
		float offsetInItem = new Random().nextInt((int) (itemSize * 0.4f));
		float startPosition = currentStartPos * itemSize;
		float endPosition = endPos * itemSize - caseItemsRecyclerView.getWidth() / 2.f + (itemSize * 0.4f + offsetInItem);

		caseItemsRecyclerView.stopScroll();

		caseItemsAdapter.targetPosition = endPos;
		caseItemsAdapter.prizeIndex = position;
		caseItemsAdapter.notifyDataSetChanged();

		if(animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(0, 1f);
		animator.addUpdateListener(valueAnimator -> {
			float value = (float) valueAnimator.getAnimatedValue();
			float currentPixel = MathUtils.lerp(endPosition, startPosition, value, startPosition);
			// Each frame splits the pixel value into an item index and an offset within that item;
			// with itemSize 100, 4995 gives index 49 and offset -95.
			int index = (int) Math.floor(currentPixel / itemSize);
			layoutManager.scrollToPositionWithOffset(index, -(int)(currentPixel - index * itemSize));
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@SuppressLint("NotifyDataSetChanged")
			@Override
			public void onAnimationEnd(Animator animator) {
				super.onAnimationEnd(animator);
				// The button and flag are restored before the result screen opens; position must
				// be a valid index into items. Cancelling that screen scrolls the strip toward the
				// end again.
				SoundManager.resetPlayer(mediaPlayer);
				mediaPlayer.start();
				caseItemsRecyclerView.stopScroll();
				openCaseBtn.setEnabled(true);
				isOpenCase = false;
				new GrandMonthlyRouletteResult(rouletteItems.items.get(position), new ConfirmationListener() {
					@Override
					public void onConfirm() {
					}

					@Override
					public void onCancel() {
						caseItemsRecyclerView.post(() -> {
							scrollToEnd(GrandMonthlyRoulette.this);
						});
					}
				});
			}
		});
		animator.setInterpolator(new DecelerateInterpolator(1f));
		// The value runs from 0 to 1 over 9000 ms and slows toward the end.
		animator.setDuration(9000);
		animator.start();
	}

	public static void scrollToEnd(GrandMonthlyRoulette roulette) {
		// Smooth-scrolls toward adapter position Integer.MAX_VALUE - 1.
		roulette.caseItemsRecyclerView.smoothScrollToPosition(Integer.MAX_VALUE - 1);
	}

	public void setBalance(int balance) {
		balanceView.setText(NumberFormatter.format(balance));
	}

	private void getRouletteData() {
		// Clears the items so the replies that follow refill the list from empty.
		rouletteItems.items.clear();
		NvEventQueueActivity.sendRPC(new RpcMessage("monthly_getRouletteData"));
	}
}
