/*
 * Runs the anniversary event screen: a radio group of five header tabs, a separate roulette card,
 * two balance counters and a container that holds one tab fragment at a time. open stores the
 * balances, inflates the layout and calls init, which binds views, writes the counters, installs
 * the tab listener and checks the tasks button. Each tab change disables and restyles the header,
 * re-enables it a second later and swaps the container fragment with a slide whose direction
 * follows enum order. setBalance updates the counters, and close unbinds, clears anti-pause,
 * detaches the view and forgets the shown tab.
 */
package com.telvinia.cr.events.anniversary;

import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import formatting.NumberFormatter;

import registry.ScreenRegistry;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.events.anniversary.fragments.AnniversaryActivitiesFragment;
import com.telvinia.cr.events.anniversary.fragments.AnniversaryGiftsFragment;
import com.telvinia.cr.events.anniversary.fragments.AnniversaryRatingsFragment;
import com.telvinia.cr.events.anniversary.fragments.AnniversaryRouletteFragment;
import com.telvinia.cr.events.anniversary.fragments.AnniversaryTasksFragment;
import com.telvinia.cr.events.anniversary.fragments.AnniversaryTutorialFragment;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import ek.AnniversaryTab;

import inject.BindView;

import java.util.List;

import ui.ViewUtils;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "anniversary")
public class GrandAnniversary implements Screen, Closeable {

	private View rootView;
	private ViewBinder binding;
	/**
	 * -1 marks counts not yet supplied; init formats whatever is stored, so it shows -1 if neither
	 * open nor setBalance ran first.
	 */
	private int postcards = -1;
	private int cakes = -1;
	/**
	 * Compared with each new tab so that reselecting the shown tab is ignored, and by ordinal to
	 * choose the slide direction; the roulette card sets ROULETTE, which lies outside the radio
	 * group.
	 */
	private AnniversaryTab currentTabId = AnniversaryTab.NONE;

	@BindView({
			R.id.duchess_header_tasks_btn,
			R.id.duchess_header_plot_btn,
			R.id.duchess_header_arena_btn,
			R.id.duchess_header_shop_btn,
			R.id.duchess_header_tutorial_btn
	})
	private List<RadioButton> headerButtons;
	@BindView(R.id.duchess_header_group)
	private RadioGroup headerButtonsGroup;
	@BindView(R.id.duchess_header_balance_0)
	private AppCompatTextView balance0;
	@BindView(R.id.duchess_header_balance_1)
	private AppCompatTextView balance1;
	@BindView(R.id.duchess_header_roulette_btn)
	private MaterialCardView rouletteBtn;

	/**
	 * Public static wrappers over the private helpers below, letting them be passed as method
	 * references to forEach and to the delayed Handler task.
	 */
	public static void resetButtonState(RadioButton button) {
		uncheckButton(button);
	}
	public static boolean isTasksButton(RadioButton b) {
		return isTasksButtonId(b);
	}
	public static void reenableHeaderButtons(GrandAnniversary instance) {
		instance.reenableAllButtons();
	}
	public static boolean consumeTouch(View v, MotionEvent event) {
		return consumeTouchEvent(v, event);
	}
	public static void enableButton(RadioButton b) {
        enableHeaderButton(b);
	}
	public static void checkButton(RadioButton b) {
		checkHeaderButton(b);
	}


	@ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.duchess_header_roulette_btn)
	private void onRouletteBtnClick(View view) {
		// The roulette card is not in the radio group, so every header radio is unchecked and
		// whitened by hand before the roulette fragment replaces the container.
		headerButtons.forEach(GrandAnniversary::resetButtonState);
		rouletteBtn.setCardBackgroundColor(Color.WHITE);
		ViewUtils.replaceFragment(
				R.id.anniversary_container,
				AnniversaryRouletteFragment.class,
				R.anim.slide_in_right,
				R.anim.slide_out_left
		);
		currentTabId = AnniversaryTab.ROULETTE;
	}

	/**
	 * Opens with fixed balances of 130 postcards and 1400 cakes instead of values from a bridge
	 * call.
	 */
	private void openAnniversary() {
		open(130, 1400);
	}

	private static void uncheckButton(RadioButton button) {
		button.setChecked(false);
		button.setTextColor(Color.WHITE);
	}

	private static boolean isTasksButtonId(RadioButton button) {
		return button.getId() == R.id.duchess_header_tasks_btn;
	}

	private static boolean consumeTouchEvent(View view, MotionEvent event) {
		return true;
	}

	private static void enableHeaderButton(RadioButton button) {
		button.setEnabled(true);
	}

	private static void checkHeaderButton(RadioButton button) {
		button.setChecked(true);
	}

	/**
	 * Disables every header button and colors only the checked one dark and the rest white; the
	 * Handler task 1000 ms later re-enables them all.
	 */
	private static void styleHeaderButton(int checkedId, RadioButton button) {
		button.setEnabled(false);
		if (button.getId() == checkedId) {
			button.setTextColor(0xFF1B1627);
		} else {
			button.setTextColor(Color.WHITE);
		}
	}

	private void reenableAllButtons() {
		headerButtons.forEach(GrandAnniversary::enableButton);
	}

	private void onHeaderTabChanged(RadioGroup group, int checkedId) {
		// Leaving roulette restores the card's pink background, undoing the white set in
		// onRouletteBtnClick.
		if (currentTabId == AnniversaryTab.ROULETTE) {
			rouletteBtn.setCardBackgroundColor(0xFFFF7A87);
		}
		headerButtons.forEach(button -> styleHeaderButton(checkedId, button));
		// Buttons stay disabled for a second while the tab switches
		new Handler().postDelayed(() -> reenableHeaderButtons(this), 1000L);
		// An id absent from the switch, such as -1 from a cleared group, keeps NONE and a null
		// fragment, so the guard below skips the transaction.
		AnniversaryTab tabId = AnniversaryTab.NONE;
		Fragment fragment = null;
		final FragmentManager fragmentManager = host.FragmentHost.getFragmentManager();
		final androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

		// Ids and tabs are paired here alone, not by name: the tasks button opens the gifts tab
		// (PRESENTS), the plot button TASKS, arena ACTIVITIES and shop RATING.
		switch (checkedId) {
			case R.id.duchess_header_plot_btn:
				tabId = AnniversaryTab.TASKS;
				fragment = new AnniversaryTasksFragment();
				break;
			case R.id.duchess_header_arena_btn:
				tabId = AnniversaryTab.ACTIVITIES;
				fragment = new AnniversaryActivitiesFragment();
				break;
			case R.id.duchess_header_shop_btn:
				tabId = AnniversaryTab.RATING;
				fragment = new AnniversaryRatingsFragment();
				break;
			case R.id.duchess_header_tasks_btn:
				tabId = AnniversaryTab.PRESENTS;
				fragment = new AnniversaryGiftsFragment();
				break;
			case R.id.duchess_header_tutorial_btn:
				tabId = AnniversaryTab.TUTORIAL;
				fragment = new AnniversaryTutorialFragment();
				break;
		}
		if (tabId != AnniversaryTab.NONE
				&& currentTabId != tabId
				&& fragment != null
		) {
			// A target whose enum constant comes before the current one gets the left-sliding
			// animation pair, any later one the right-sliding pair.
			if (currentTabId.ordinal() > tabId.ordinal()) {
				transaction.setCustomAnimations(
						R.anim.slide_in_left,
						R.anim.slide_out_right, 0, 0);
			} else {
				transaction.setCustomAnimations(R.anim.slide_in_right,
						R.anim.slide_out_left, 0, 0);
			}
			currentTabId = tabId;
			transaction.replace(R.id.anniversary_container, fragment);
			transaction.commit();
		}
	}

	public GrandAnniversary() {
		ScreenRegistry.instance.register(this);
		EventBus.getInstance().register(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.grand_anniversary_main;
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void init(View view) {
		// Anti-pause is switched on for as long as the screen is shown; onDestroy switches it off,
		// so every init needs a matching close.
		NvEventQueueActivity.setAntiPause(true);
		rootView = view;
		// The root consumes every touch so nothing behind the screen receives it.
		view.setOnTouchListener((v, event) -> true);
		binding = new ViewBinder();
		binding.bind(NvUtil.getInstance().getActivity(), this, view);
		balance0.setText(NumberFormatter.format(postcards));
		balance1.setText(NumberFormatter.format(cakes));
		// The listener is installed before the tasks button is checked, so that check runs
		// onHeaderTabChanged and loads the gifts fragment as the first tab.
		headerButtonsGroup.setOnCheckedChangeListener((group, checkedId) -> {
			onHeaderTabChanged(group, checkedId);
		});
		headerButtons.stream()
				.filter(b -> isTasksButtonId(b))
				.findFirst()
				.ifPresent(b -> {
					checkHeaderButton(b);
				});
		ViewUtils.showView(rootView);
	}

	@ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.anniversary_close_btn)
	private void onCloseBtnClick(View view) {
		close();
	}

	@Subscribe
	@Override
	public void close() {
		onDestroy();
	}

	@Override
	public void onDestroy() {
		if (binding != null) {
			binding.unbind();
		}
		NvEventQueueActivity.setAntiPause(false);
		ViewUtils.removeView(rootView);
		currentTabId = AnniversaryTab.NONE;
	}

	@Subscribe
	public void open(int postcards, int cakes) {
		this.postcards = postcards;
		this.cakes = cakes;

		init(ViewUtils.inflate(getLayoutId()));
	}

	@Subscribe
	public void setBalance(int postcards, int cakes) {
		this.postcards = postcards;
		this.cakes = cakes;
		// The views are null before init binds them; the counts are still stored and written by
		// init later.
		if (balance0 != null && balance1 != null) {
			balance0.setText(NumberFormatter.format(postcards));
			balance1.setText(NumberFormatter.format(cakes));
		}
	}

}
