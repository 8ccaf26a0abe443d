/*
 * Lets the player top up a phone balance from either the bank or an ATM, chosen by the interface
 * type passed to newInstance. Typing or pressing a preset changes the input text, and the text
 * change handler keeps sum in step with it. The send button refuses a zero sum, shows a
 * confirmation, and on confirm sends a bank_phoneReplenishment RPC. Balances come from GrandBank,
 * or from GrandAtm on ATM screens, and only bank screens register with GrandBank as PHONE_BALANCE.
 */
package com.telvinia.cr.hud.bank.fragments;

import formatting.NumberFormatter;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.viewmodel.CreationExtras;

import binder.ViewBinder;

import toast.ToastHelper;

import dialogs.ConfirmationListener;

import com.telvinia.cr.hud.bank.BankBaseFragment;
import com.telvinia.cr.hud.bank.GrandAtm;
import com.telvinia.cr.hud.bank.GrandBank;
import com.telvinia.cr.hud.bank.views.GrandBankUniversalConfirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import click.ClickHandler;
import handlers.OnTextChanged;

import inject.AnimRes;
import inject.BindView;

import strings.StringResources;

import rpc.RpcMessage;

import mp.BankUpdateType;
import types.InterfaceType;

public class GrandBankMobileFragment extends BankBaseFragment {

	/**
	 * Stores the interface type before the view exists, so onViewCreated and updateBalance can
	 * read it.
	 */
	public static GrandBankMobileFragment newInstance(final InterfaceType interfaceType) {
		final GrandBankMobileFragment fragment = new GrandBankMobileFragment();
		fragment.setInterfaceType(interfaceType);
		return fragment;
	}

	private InterfaceType interfaceType;
	/**
	 * Amount from the input field; 0 stands for an empty field and blocks sending.
	 */
	private int sum = 0;

	@AnimRes(R.anim.btn_click)
	private Animation btnClickAnim;

	@BindView(R.id.bank_balance)
	private AppCompatTextView bankBalanceView;

	@BindView(R.id.bank_money_balance)
	private AppCompatTextView moneyBalanceView;

	@BindView(R.id.bank_mobile_input)
	private AppCompatEditText inputView;

	@OnTextChanged(R.id.bank_mobile_input)
	public void onInputStartingHealth(final CharSequence s, final int start, final int before, final int count) {
		// An empty field, or one too large for an int, is read as 0, so the send button then shows
		// the price error.
		try {
			sum = Integer.parseInt(s.toString().isEmpty() ? "0" : s.toString());
		} catch (NumberFormatException e) {
			sum = 0;
		}
	}

	@ClickHandler(value = { R.id.bank_set_2k, R.id.bank_set_10k, R.id.bank_set_50k, R.id.bank_set_250k }, cooldown = 1000)
	private void onSetBtnClick(final View v) {
		v.startAnimation(btnClickAnim);

		// Set value
		if(inputView != null) {
			// Presets only set the text, and the text change handler then updates sum; for example
			// bank_set_50k writes "50000" and sum becomes 50000.
			switch(v.getId()) {
				case R.id.bank_set_2k:
					inputView.setText("2000");
					break;
				case R.id.bank_set_10k:
					inputView.setText("10000");
					break;
				case R.id.bank_set_50k:
					inputView.setText("50000");
					break;
				case R.id.bank_set_250k:
					inputView.setText("250000");
			}
		}
	}

	/**
	 * Send handler bound to a fixed numeric view id, with the same 1000 cooldown as the preset
	 * buttons.
	 */
	@ClickHandler(value = R.id.bank_mobile_pay_btn, cooldown = 1000)
	private void onBankToBtnClick(final View v) {
		v.startAnimation(btnClickAnim);

		if(sum == 0) {
			ToastHelper.show(R.string.sct_price_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
			return;
		}

		final Spanned title = Html.fromHtml(StringResources.getString(R.string.bank_c_mobile_title), Html.FROM_HTML_MODE_LEGACY);
		final Spanned info =  Html.fromHtml(StringResources.format(R.string.bank_c_mobile_info, NumberFormatter.format(sum)), Html.FROM_HTML_MODE_LEGACY);

		// The confirmation opens only when both HTML strings parse to non-null text.
		if(title != null && info != null) {
			new GrandBankUniversalConfirmation(title, info, new ConfirmationListener() {
				@Override
				public void onCancel() {

				}

				@Override
				public void onConfirm() {
					// sum is read from the field when confirm is pressed, so the amount sent is
					// whatever the input holds at that moment, not when the dialog opened.
					final RpcMessage r = new RpcMessage("bank_phoneReplenishment");
					// The first int is 0 for BANK and 1 for every other type, including ATM; the
					// second int is the amount.
					r.putInt(interfaceType == InterfaceType.BANK ? 0 : 1);
					r.putInt(sum);
					NvEventQueueActivity.sendRPC(r);
				}
			});
		}
	}

	@Override
	public void updateBalance() {
		// GrandBank values are the default and are both replaced by GrandAtm values on ATM
		// screens, so an ATM screen never shows GrandBank amounts.
		int money = GrandBank.getInstance().getMoney();
		int mobileMoney = GrandBank.getInstance().getMobileMoney();

		if(interfaceType == InterfaceType.ATM) {
			money = GrandAtm.getInstance().getMoney();
			mobileMoney = GrandAtm.getInstance().getMobileMoney();
		}

		// Unlike the setters these calls have no null checks, so this must run only after binding;
		// bankBalanceView gets money and moneyBalanceView gets mobile money.
		bankBalanceView.setText(NumberFormatter.format(money) + " " + StringResources.getString(R.string.currency_0));
		moneyBalanceView.setText(NumberFormatter.format(mobileMoney) + " " + StringResources.getString(R.string.currency_0));
	}

	public void setInterfaceType(final InterfaceType interfaceType) {
		this.interfaceType = interfaceType;
	}

	public void setBankMoney(final int bankMoney) {
		if(bankBalanceView != null)
			bankBalanceView.setText(NumberFormatter.format(bankMoney) + " " + StringResources.getString(R.string.currency_0));
	}

	public void setMoney(final int money) {
		if(moneyBalanceView != null)
			moneyBalanceView.setText(NumberFormatter.format(money) + " " + StringResources.getString(R.string.currency_0));
	}

	private ViewBinder binding;

	@Override
	public int getLayoutId() {
		return R.layout.grand_bank_mobile_fragment;
	}

	@Override
	public CreationExtras getDefaultViewModelCreationExtras() {
		return CreationExtras.Empty.INSTANCE;
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		final ViewBinder binding = new ViewBinder();
		// Binding fills the views before updateBalance reads them below without null checks.
		binding.bind(NvUtil.getInstance().getActivity(), this, view);

		this.binding = binding;

		// Update balance
		updateBalance();

		// Add fragment
		if(interfaceType == InterfaceType.BANK)
			GrandBank.getInstance().addFragment(BankUpdateType.PHONE_BALANCE, this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if(binding != null) {
			binding.unbind();
		}
	}
}
