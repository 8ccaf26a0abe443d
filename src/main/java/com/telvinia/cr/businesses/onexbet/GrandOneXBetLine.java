/*
 * Drives the LINE section screen. It binds its views, shows a spinner and, once the root view's
 * animation ends, starts a Timer that asks GrandOneXBet.controller for matches of currentSportType
 * every 30 seconds. Results come back through complete, which refills the matches list the adapter
 * was built on and clears the loading state. isLoading blocks sport switching until a response
 * arrives, and isDestroyed stops a late animation callback from starting polling after onDestroy.
 * Closing cancels the timer, clears the list and tells the controller to close the section.
 */
package com.telvinia.cr.businesses.onexbet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.businesses.onexbet.GrandOneXBet.MenuSection;
import com.telvinia.cr.businesses.onexbet.GrandOneXBet.SportType;
import com.telvinia.cr.businesses.onexbet.adapters.GrandOneXBetMatches;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import binder.ViewBinder;

import click.ClickHandler;

import inject.AnimRes;
import inject.BindView;

import xbet.XBetScreen;

import model.Match;

import ui.ViewUtils;

@RpcNamespace(namespace = "oneXBetLine")
public class GrandOneXBetLine implements XBetScreen {
	@BindView(R.id.xbet_scroll_table_layout)
	public RecyclerView gridView;

	@BindView(R.id.xbet_logo)
	public AppCompatImageView logoView;

	@BindView(R.id.xbet_title)
	public AppCompatTextView titleView;

	@BindView(R.id.xbet_progress)
	public ProgressBar loadingView;

	@BindView({ R.id.xbet_line_football, R.id.xbet_line_hockey, R.id.xbet_line_basketball })
	public List<AppCompatTextView> sportsViews;

	@AnimRes(R.anim.btn_click)
	public Animation btnClickAnim;

	private View rootView;
	private ViewBinder binding;
	private ViewBinder adapterBinding;
	private GrandOneXBetMatches adapter;

	private SportType currentSportType = SportType.FOOTBALL;
	private final List<Match> matches = new ArrayList<>();
	private Timer timer;
	/**
	 * Set while a request is outstanding; onSportChange ignores clicks until complete resets it.
	 */
	private boolean isLoading = false;
	private boolean isDestroyed = false;

	@Override
	@Subscribe
	@SuppressLint("NotifyDataSetChanged")
	public void complete(List<Match> matches) {
		// The list is refilled in place because init constructed the adapter around this same list
		// object.
		this.matches.clear();
		this.matches.addAll(matches);
		loadingView.setVisibility(View.GONE);
		isLoading = false;
		adapter.notifyDataSetChanged();
	}

	@Override
	public int getLayoutId() {
		return R.layout.xbet_line;
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void init(View view) {
		this.rootView = view;
		isDestroyed = false;
		ViewBinder binding = new ViewBinder();
		binding.bind(NvUtil.getInstance().getActivity(), this, view);
		this.binding = binding;

		adapter = new GrandOneXBetMatches(matches, MenuSection.LINE);
		currentSportType = SportType.FOOTBALL;
		gridView.setAdapter(adapter);

		titleView.setVisibility(View.VISIBLE);
		titleView.setText("LINE");

		loadingView.setVisibility(View.VISIBLE);
		isLoading = true;
		ViewUtils.runAfterAnimation(rootView, new AnimatorListenerAdapter() {
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				// Skips starting the timer when the screen was destroyed before its animation
				// finished.
				if (isDestroyed) {
					return;
				}
				// Any earlier timer is cancelled so that a repeated init does not leave two
				// pollers running.
				if (timer != null) {
					timer.cancel();
				}
				timer = new Timer();
				// The first load fires with zero delay and then repeats every 30 seconds. Each run
				// reads currentSportType at that moment, so a sport switch is picked up by the
				// next poll.
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						GrandOneXBet.controller.loadMatches(currentSportType, false);
					}
				}, 0L, 30 * DateUtils.SECOND_IN_MILLIS);

			}
		});
	}

	@Override
	public void onDestroy() {
		if (adapterBinding != null) {
			adapterBinding.unbind();
		}
		if (binding != null) {
			binding.unbind();
		}

		isDestroyed = true;
		if (timer != null) {
			timer.cancel();
		}

		matches.clear();
	}

	@ClickHandler(cooldown = 500, value = { R.id.xbet_line_football, R.id.xbet_line_hockey, R.id.xbet_line_basketball }) 
	@SuppressLint("NotifyDataSetChanged")
	public void onSportChange(View view) {
		if(isLoading) {
			return;
		}
		
		SportType newSportType;
		
		switch (view.getId()) {
		case R.id.xbet_line_basketball:
			newSportType = SportType.BASKETBALL;
			break;
		case R.id.xbet_line_hockey:
			newSportType = SportType.HOCKEY;
			break;
		case R.id.xbet_line_football:		
		default:
			newSportType = SportType.FOOTBALL;
			break;
		}
		
		if (currentSportType == newSportType) {
			return;
		}
		
		currentSportType = newSportType;
		isLoading = true;

		view.startAnimation(btnClickAnim);
		for(AppCompatTextView textView : sportsViews) {
			textView.setBackgroundColor(Color.WHITE);
			textView.setTextColor(Color.BLACK);		
		}
		// Indexing by ordinal assumes the SportType order matches the id order in the sportsViews
		// binding.
		AppCompatTextView sportView = sportsViews.get(currentSportType.ordinal());
		sportView.setBackgroundColor(Color.BLACK);
		sportView.setTextColor(0xFF00FFB7);
		
		// Old matches are cleared at once, so the previous sport's list is not shown while the new
		// one loads.
		matches.clear();
		adapter.notifyDataSetChanged();

		loadingView.setVisibility(View.VISIBLE);
		GrandOneXBet.controller.loadMatches(currentSportType, false);
	}
	
	@ClickHandler(cooldown = 1000, value = R.id.xbet_close_btn) 
	public void onCloseBtnClick(View v) {
		v.startAnimation(btnClickAnim);
		// Destroying first cancels polling before the controller closes the section.
		onDestroy();
		GrandOneXBet.controller.closeSection(MenuSection.LINE);
	}

	public void update() {

	}
}
