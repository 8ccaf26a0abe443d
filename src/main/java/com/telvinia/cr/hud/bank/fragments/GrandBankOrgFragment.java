/*
 * Shows the bank balance and lets the player choose between the organisation and family accounts.
 * Each choice checks the matching GrandBank amount. A negative amount shows an error toast and the
 * player stays here. Otherwise an org balance screen for that type slides in, with a back callback
 * that slides this instance back. Once bound, the screen registers with GrandBank as BANK_BALANCE.
 */
package com.telvinia.cr.hud.bank.fragments;

import formatting.NumberFormatter;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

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

import toast.ToastHelper;

import mp.BankUpdateType;
import types.OrgType;

public class GrandBankOrgFragment extends BankBaseFragment {

	public static void goBack(final GrandBankOrgFragment binding) {
		binding.returnBackFragment();
	}

	private Fragment backFragment;

	@AnimRes(R.anim.btn_click)
	private Animation btnClickAnim;

	@BindView(R.id.bank_balance)
	private AppCompatTextView bankBalanceView;

	private ViewBinder binding;

	@ClickHandler(value = { R.id.bank_main_btn_1, R.id.bank_main_btn_2 }, cooldown = 1000)
	private void onBtnClick(final View v) {
		v.startAnimation(btnClickAnim);

		final FragmentManager manager = NvUtil.getInstance().getActivity().getSupportFragmentManager();
		final androidx.fragment.app.FragmentTransaction ft = manager.beginTransaction();

		BankBaseFragment fragment;
		// Stays NONE only for a view id that matches neither branch, and the two registered ids
		// never lead there.
		OrgType orgType = OrgType.NONE;

		if(v.getId() == R.id.bank_main_btn_1) {
			// Org
			if(GrandBank.getInstance().getOrgMoney() < 0) {
				// Newlines in the message become spaces, so the toast shows it as one line.
				ToastHelper.makeText(NvUtil.getInstance().getActivity(), StringResources.getString(R.string.bank_org_error_2).replace("\n", " "), Toast.LENGTH_SHORT).show();
				return;
			}

			orgType = OrgType.ORG;
		} else if(v.getId() == R.id.bank_main_btn_2) {
			// Family
			if(GrandBank.getInstance().getFamilyMoney() < 0) {
				// Same rule for family money, with bank_org_error_1 as the message.
				ToastHelper.makeText(NvUtil.getInstance().getActivity(), StringResources.getString(R.string.bank_org_error_1).replace("\n", " "), Toast.LENGTH_SHORT).show();
				return;
			}

			orgType = OrgType.FAMILY;
		}

		// Create new fragment
		fragment = GrandBankOrgBalanceFragment.newInstance(orgType);
		((GrandBankOrgBalanceFragment)fragment).setOnBackListener(() -> goBack(this));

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
		// Only the bank amount is shown here; org and family amounts are read only when a button
		// is clicked.
		setBankMoney(GrandBank.getInstance().getBankMoney());
	}

	public void setBankMoney(final int bankMoney) {
		if(bankBalanceView != null)
			bankBalanceView.setText(NumberFormatter.format(bankMoney) + " " + StringResources.getString(R.string.currency_0));
	}

	@Override
	public int getLayoutId() {
		return R.layout.grand_bank_org_fragment;
	}

	@Override
	public CreationExtras getDefaultViewModelCreationExtras() {
		return CreationExtras.Empty.INSTANCE;
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		final ViewBinder binding = new ViewBinder();
		binding.bind(NvUtil.getInstance().getActivity(), this, view);

		this.binding = binding;

		// Set directly after binding, with the same text setBankMoney would produce.
		bankBalanceView.setText(NumberFormatter.format(GrandBank.getInstance().getBankMoney()) + " " + StringResources.getString(R.string.currency_0));

		// Return target used by returnBackFragment when the org balance screen goes back.
		backFragment = this;

		// Add fragment
		GrandBank.getInstance().addFragment(BankUpdateType.BANK_BALANCE, this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if(binding != null) {
			binding.unbind();
		}
	}
}
