/*
 * Shows the player's cash and bank balances and opens the replenish, withdraw and transfer screens
 * inside bank_container. A click builds the chosen child screen and gives it a back callback that
 * goes through goBack to returnBackFragment, then slides it in from the right. Going back slides
 * this same instance in from the left. Once its views are bound, the screen registers itself with
 * GrandBank as the BALANCE screen.
 */
package com.telvinia.cr.hud.bank.fragments;

import formatting.NumberFormatter;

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

import mp.BankUpdateType;
import types.InterfaceType;
import types.OrgType;

public class GrandBankMainFragment extends BankBaseFragment {

	/**
	 * Static bridge used by the child screens' back lambdas; it runs returnBackFragment on the
	 * instance it is given.
	 */
	public static void goBack(final GrandBankMainFragment binding) {
		binding.returnBackFragment();
	}

	/**
	 * Screen placed back into bank_container on return; onViewCreated sets it to this instance.
	 */
	private Fragment backFragment;

	@AnimRes(R.anim.btn_click)
	private Animation btnClickAnim;

	@BindView(R.id.bank_balance)
	private AppCompatTextView bankBalanceView;

	@BindView(R.id.bank_money_balance)
	private AppCompatTextView moneyBalanceView;

	private ViewBinder binding;

	/**
	 * One handler serves all three buttons, and ClickHandler receives the 1000 cooldown along with
	 * the ids.
	 */
	@ClickHandler(value = { R.id.bank_main_btn_1, R.id.bank_main_btn_2, R.id.bank_main_btn_3 }, cooldown = 1000)
	private void onBtnClick(final View v) {
		v.startAnimation(btnClickAnim);

		// Takes the activity's support manager here, while returnBackFragment takes
		// FragmentHelper.getManager().
		final FragmentManager manager = NvUtil.getInstance().getActivity().getSupportFragmentManager();
		final androidx.fragment.app.FragmentTransaction ft = manager.beginTransaction();

		BankBaseFragment fragment = null;
		// Always BANK on this screen, and OrgType.NONE is passed so the child works on personal
		// rather than organisation money.
		final InterfaceType interfaceType = InterfaceType.BANK;

		if(v.getId() == R.id.bank_main_btn_1) {
			fragment = GrandBankReplenishmentFragment.newInstance(interfaceType, OrgType.NONE);
			((GrandBankReplenishmentFragment)fragment).setOnBackListener(() -> goBack(this));
		} else if(v.getId() == R.id.bank_main_btn_2) {
			fragment = GrandBankWithdrawalFragment.newInstance(interfaceType, OrgType.NONE);
			((GrandBankWithdrawalFragment)fragment).setOnBackListener(() -> goBack(this));
		} else if(v.getId() == R.id.bank_main_btn_3) {
			fragment = new GrandBankTransferFragment();
			((GrandBankTransferFragment)fragment).setOnBackListener(() -> goBack(this));
		}

		// Stays null only for a view id outside the three branches, and then no screen is shown.
		if(fragment == null)
			return;

		// Gets the slide-in-right and slide-out-left animation ids, then the new screen with
		// bank_container; returnBackFragment uses the mirrored left/right pair.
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

	@Override
	public void updateBalance() {
		// Reads both amounts fresh from the GrandBank singleton on every call instead of keeping
		// copies.
		setMoney(GrandBank.getInstance().getMoney());
		setBankMoney(GrandBank.getInstance().getBankMoney());
	}

	public void setBankMoney(final int bankMoney) {
		// The null check lets this run before binding or after the view is gone; when the view
		// exists the text is the formatted amount, a space, then the currency_0 string.
		if(bankBalanceView != null)
			bankBalanceView.setText(NumberFormatter.format(bankMoney) + " " + StringResources.getString(R.string.currency_0));
	}

	public void setMoney(final int money) {
		if(moneyBalanceView != null)
			moneyBalanceView.setText(NumberFormatter.format(money) + " " + StringResources.getString(R.string.currency_0));
	}

	@Override
	public int getLayoutId() {
		return R.layout.grand_bank_main_fragment;
	}

	@Override
	public CreationExtras getDefaultViewModelCreationExtras() {
		return CreationExtras.Empty.INSTANCE;
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		final ViewBinder binding = new ViewBinder();
		// Binding has to come first because it fills the annotated views and animation, and the
		// setText calls below read those fields.
		binding.bind(NvUtil.getInstance().getActivity(), this, view);

		this.binding = binding;

		bankBalanceView.setText(NumberFormatter.format(GrandBank.getInstance().getBankMoney()) + " " + StringResources.getString(R.string.currency_0));
		moneyBalanceView.setText(NumberFormatter.format(GrandBank.getInstance().getMoney()) + " " + StringResources.getString(R.string.currency_0));

		backFragment = this;

		// Add fragment
		GrandBank.getInstance().addFragment(BankUpdateType.BALANCE, this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if(binding != null) {
			// The null check covers a view destroyed before onViewCreated assigned the binder.
			binding.unbind();
		}
	}
}
