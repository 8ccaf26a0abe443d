/*
 * Shows a static welcome screen for the money quest, with one button that sends a
 * "bank_sberQuestGps" RPC and then closes the bank UI. No bank data is shown, so updateValues does
 * nothing.
 */
package com.telvinia.cr.hud.bank.bank.sber;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvinia.cr.hud.bank.GrandBankV2;
import com.telvinia.cr.hud.bank.bank.BankFragment;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import binder.ViewBinder;

import click.ClickHandler;

import androidx.lifecycle.viewmodel.CreationExtras;

public class SberMoneyWelcome extends BankFragment {

	private ViewBinder binding;

	@Override
	public CreationExtras getDefaultViewModelCreationExtras() {
		return CreationExtras.Empty.INSTANCE;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.grand_bank_v2_sber_welcome, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ViewBinder binding = this.binding;
		if (binding != null) {
			binding.unbind();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewBinder binding = new ViewBinder();
		binding.bind(NvUtil.getInstance().getActivity(), this, view);
		// The binder is kept only so onDestroyView can unbind it, since this screen has no bound
		// fields to fill.
		this.binding = binding;
	}

	/**
	 * Left empty because nothing on this screen depends on bank state.
	 */
	@Override
	public void updateValues(){

	}

	@ClickHandler(value=R.id.navigate, anim = R.anim.clicked, cooldown = 1000)
	private void navigate(View v){
		// The RPC carries no payload, and the bank is closed right after sending, without waiting
		// for a reply.
		RpcMessage rpc = new RpcMessage("bank_sberQuestGps");
		NvEventQueueActivity.sendRPC(rpc);
		GrandBankV2.getInstance().close();
	}
}
