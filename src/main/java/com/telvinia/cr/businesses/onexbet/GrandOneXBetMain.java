/*
 * Renders the betting main menu. init binds its views and fills them with live and line bet counts
 * and sums read from GrandOneXBet.controller, so those fields must be set before the screen is
 * initialised. Menu buttons map to a MenuSection that is passed to controller.openSection, and the
 * exit button unbinds the screen and closes the MAIN section.
 */
package com.telvinia.cr.businesses.onexbet;

import formatting.NumberFormatter;

import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatTextView;

import coins.CoinsFormatter;

import com.telvinia.cr.businesses.onexbet.GrandOneXBet.MenuSection;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.RpcNamespace;

import java.util.List;

import binder.ViewBinder;

import click.ClickHandler;

import inject.AnimRes;
import inject.BindView;

import xbet.XBetScreen;

import model.Match;

import ui.ViewUtils;

@RpcNamespace(namespace = "oneXBetMenu")
public class GrandOneXBetMain implements XBetScreen {

	@BindView(R.id.xbet_live_bets_count)
	public AppCompatTextView liveBetsCountView;
	
	@BindView(R.id.xbet_live_bets_sum)
	public AppCompatTextView liveBetsSumView;
	
	@BindView(R.id.xbet_line_bets_count)
	public AppCompatTextView lineBetsCountView;

	@BindView(R.id.xbet_line_bets_sum)
	public AppCompatTextView lineBetsSumView;
	
	@AnimRes(R.anim.btn_click)
	public Animation btnClickAnim;

	private View rootView;
	private ViewBinder binding;

	/**
	 * Left empty because the menu shows totals only, so any match results delivered to it are
	 * ignored.
	 */
	@Override
	public void complete(List<Match> matches) {

	}

	@Override
	public int getLayoutId() {
		return R.layout.xbet_main;
	}

	@Override
	public View getView() {
		return rootView;
	}

	@Override
	public void init(View view) {
		this.rootView = view;
		ViewBinder binding = new ViewBinder();
		binding.bind(NvUtil.getInstance().getActivity(), this, view);
		this.binding = binding;

		GrandOneXBet xbet = GrandOneXBet.controller;
		
		liveBetsCountView.setText(NumberFormatter.format(xbet.liveCount));
		// Sums go through CoinsFormatter with a space separator and the currency_0 string
		// resource, with liveBetsSumView as the target view.
		CoinsFormatter.setFormatted(xbet.liveSum, new StringBuilder(), " ", R.string.currency_0, liveBetsSumView);
		
		lineBetsCountView.setText(NumberFormatter.format(xbet.lineCount));
		CoinsFormatter.setFormatted(xbet.lineSum, new StringBuilder(), " ", R.string.currency_0, lineBetsSumView);
		
		ViewUtils.setup(rootView);
	}

	@Override
	public void onDestroy() {
		if (binding != null) {
			binding.unbind();
		}
	}

	@ClickHandler(cooldown = 1000, value = { R.id.xbet_live_btn, R.id.xbet_line_btn, R.id.xbet_profile_btn, R.id.xbet_rating_btn })
	public void onMenuBtnClick(View v) {
		v.startAnimation(btnClickAnim);
		
		// NONE remains the section for any id not matched below, so openSection always receives a
		// value.
		MenuSection section = MenuSection.NONE;
		
		switch (v.getId()) {
			case R.id.xbet_live_btn: 
				section = MenuSection.LIVE;
				break;
			case R.id.xbet_line_btn: 
				section = MenuSection.LINE;
				break;
			case R.id.xbet_rating_btn: 
				section = MenuSection.RATING;
				break;
			case R.id.xbet_profile_btn: 
				section = MenuSection.PROFILE;
				break;
		}
		
		GrandOneXBet.controller.openSection(section);
	}
	
	@ClickHandler(cooldown = 1000, value = R.id.xbet_exit_btn) 
	public void onCloseBtnClick(View v) {
		v.startAnimation(btnClickAnim);
		onDestroy();
		// Bindings are released before the controller closes MAIN.
		GrandOneXBet.controller.closeSection(MenuSection.MAIN);
	}

	public void update() {
		
	}
}
