/*
 * Shows one organisation or family balance next to the bank balance and opens replenish or
 * withdraw screens for that type. The org type given to newInstance sets the titles, button texts
 * and colors. It also decides whether the second balance is GrandBank's org money or its family
 * money. Child screens get a back callback that slides this instance back in, while this screen's
 * own back button calls the listener set by its parent. Once bound, the screen registers with
 * GrandBank as ORG_BALANCE.
 */
package com.telvinia.cr.hud.bank.fragments;

import formatting.NumberFormatter;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import binder.ViewBinder;

import host.FragmentHost;

import com.telvinia.cr.hud.bank.BankBaseFragment;
import com.telvinia.cr.hud.bank.GrandBank;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import click.ClickHandler;

import inject.AnimRes;
import inject.BindView;

import strings.StringResources;

import listeners.BackListener;

import mp.BankUpdateType;
import types.InterfaceType;
import types.OrgType;

public class GrandBankOrgBalanceFragment extends BankBaseFragment {

	public static void goBack(final GrandBankOrgBalanceFragment fragment) {
		fragment.returnBackFragment();
	}

	/**
	 * setOrgType runs before the view exists, so its updateBalance reaches only null-checked views
	 * and changes nothing visible; onViewCreated calls updateBalance again after binding.
	 */
	public static GrandBankOrgBalanceFragment newInstance(final OrgType orgType) {
		final GrandBankOrgBalanceFragment fragment = new GrandBankOrgBalanceFragment();
		fragment.setOrgType(orgType);
		return fragment;
	}

	/**
	 * Must be set through setOnBackListener before the back button is pressed, because
	 * onBackBtnClick calls it directly.
	 */
	private BackListener onBackBtnListener;
	/**
	 * Defaults to NONE, which updateBalance treats like FAMILY when it picks the amount to show.
	 */
	private OrgType orgType = OrgType.NONE;

	private Fragment backFragment;

	@AnimRes(R.anim.btn_click)
	private Animation btnClickAnim;

	@BindView(R.id.bank_org_title)
	private AppCompatTextView titleView;

	@BindView(R.id.bank_org_balance_title)
	private AppCompatTextView balanceTitleView;

	@BindView(R.id.bank_balance)
	private AppCompatTextView bankBalanceView;

	@BindView(R.id.bank_money_balance)
	private AppCompatTextView moneyBalanceView;

	@BindView(R.id.bank_main_btn_1)
	private AppCompatTextView replenishBtn;

	@BindView(R.id.bank_main_btn_2)
	private AppCompatTextView withdrawBtn;

	private ViewBinder binding;

	@ClickHandler(value = { R.id.bank_main_btn_1, R.id.bank_main_btn_2 }, cooldown = 1000)
	private void onBtnClick(final View v) {
		v.startAnimation(btnClickAnim);

		final FragmentManager manager = NvUtil.getInstance().getActivity().getSupportFragmentManager();
		final androidx.fragment.app.FragmentTransaction ft = manager.beginTransaction();

		BankBaseFragment fragment = null;
		// The child gets this screen's orgType, so it acts on org or family money instead of
		// personal money.
		final InterfaceType interfaceType = InterfaceType.BANK;

		if(v.getId() == R.id.bank_main_btn_1) {
			fragment = GrandBankReplenishmentFragment.newInstance(interfaceType, orgType);
			((GrandBankReplenishmentFragment)fragment).setOnBackListener(() -> goBack(this));
		} else if(v.getId() == R.id.bank_main_btn_2) {
			fragment = GrandBankWithdrawalFragment.newInstance(interfaceType, orgType);
			((GrandBankWithdrawalFragment)fragment).setOnBackListener(() -> goBack(this));
		}

		if(fragment == null)
			return;

		// Slides the child in from the right; returnBackFragment brings this instance back with
		// the mirrored pair.
		ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
		ft.replace(R.id.bank_container, fragment);
		ft.commit();
	}

	private void returnBackFragment() {
		final FragmentManager manager = FragmentHost.getFragmentManager();
		final androidx.fragment.app.FragmentTransaction ft = manager.beginTransaction();

		ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
		ft.replace(R.id.bank_container, backFragment);
		ft.commit();
	}

	@ClickHandler(value = R.id.bank_back, cooldown = 1000)
	private void onBackBtnClick(final View v) {
		v.startAnimation(btnClickAnim);

		// Back from this screen goes to the parent's listener, not to returnBackFragment, which is
		// only for returning from child screens.
		onBackBtnListener.onBack();
	}

	@Override
	public void updateBalance() {
		if(titleView != null)
			titleView.setText(orgType.title);

		if(balanceTitleView != null)
			balanceTitleView.setText(orgType.title);

		// Set bank money balance
		if(bankBalanceView != null) {
			bankBalanceView.setText(NumberFormatter.format(GrandBank.getInstance().getBankMoney()) + " " + StringResources.getString(R.string.currency_0));
		}

		if(moneyBalanceView != null) {
			// Only ORG reads org money; FAMILY and NONE both read family money.
			if(orgType == OrgType.ORG)
				moneyBalanceView.setText(NumberFormatter.format(GrandBank.getInstance().getOrgMoney()) + " " + StringResources.getString(R.string.currency_0));
			else
				moneyBalanceView.setText(NumberFormatter.format(GrandBank.getInstance().getFamilyMoney()) + " " + StringResources.getString(R.string.currency_0));
		}

		if(replenishBtn != null) {
			// Text color and background tint use the same org type color on both action buttons.
			replenishBtn.setText(orgType.replenishText);
			replenishBtn.setTextColor(orgType.color);
			replenishBtn.setBackgroundTintList(ColorStateList.valueOf(orgType.color));
		}

		if(withdrawBtn != null) {
			withdrawBtn.setText(orgType.withdrawText);
			withdrawBtn.setTextColor(orgType.color);
			withdrawBtn.setBackgroundTintList(ColorStateList.valueOf(orgType.color));
		}
	}

	/**
	 * Writes to moneyBalanceView, which holds the org or family amount, while setBankBalance
	 * writes the bank amount.
	 */
	public void setBalance(final int money) {
		if(moneyBalanceView != null)
			moneyBalanceView.setText(NumberFormatter.format(money) + " " + StringResources.getString(R.string.currency_0));
	}

	public void setBankBalance(final int money) {
		if(bankBalanceView != null) {
			bankBalanceView.setText(NumberFormatter.format(money) + " " + StringResources.getString(R.string.currency_0));
		}
	}

	/**
	 * Refreshes at once, so a type set after the view exists shows right away.
	 */
	public void setOrgType(final OrgType orgType) {
		this.orgType = orgType;
		updateBalance();
	}

	public void setOnBackListener(final BackListener listener) {
		onBackBtnListener = listener;
	}

	@Override
	public int getLayoutId() {
		return R.layout.grand_bank_org_balance_fragment;
	}

	@Override
	public CreationExtras getDefaultViewModelCreationExtras() {
		return CreationExtras.Empty.INSTANCE;
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		final ViewBinder binding = new ViewBinder();
		// After binding, the guarded views in updateBalance are filled; before it they are null
		// and skipped.
		binding.bind(NvUtil.getInstance().getActivity(), this, view);

		this.binding = binding;

		// Return target for child screens, used by returnBackFragment.
		backFragment = this;

		// Update balance
		updateBalance();

		// Add fragment
		GrandBank.getInstance().addFragment(BankUpdateType.ORG_BALANCE, this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if(binding != null) {
			binding.unbind();
		}
	}
}
