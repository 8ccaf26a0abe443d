/*
 * Lets the player send money to another player by nickname, in two steps. onTransfer checks the
 * amount and nickname fields, saves them in transferNick and transferSum, and shows a confirmation
 * dialog with the amount and a computed commission. Only onConfirmApprove sends anything: a
 * "bank_transfer" RPC built from the saved values. Because of this, approval always uses whatever
 * the last successful onTransfer stored. The balance header is filled from the shared GrandBankV2
 * instance by updateValues.
 */
package com.telvinia.cr.hud.bank.bank;

import strings.StringResources;
import formatting.NumberFormatter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import c8.KeyFormatter;

import com.telvinia.cr.hud.bank.GrandBankV2;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import toast.ToastHelper;

import rpc.RpcMessage;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import androidx.lifecycle.viewmodel.CreationExtras;

public class GrandBankV2TransferFragment extends BankFragment {

	@BindView(R.id.bankBalanceWrapper) private LinearLayoutCompat bankBalanceWrapper;
	@BindView(R.id.balanceView) private AppCompatTextView balanceView;
	@BindView(R.id.nickname_input) private AppCompatEditText nicknameInput;
	@BindView(R.id.sum_input) private AppCompatEditText sumInput;
	@BindView(R.id.confirmationText) private AppCompatTextView confirmationText;
	@BindView(R.id.confirmDialog) private FrameLayout confirmDialog;
    @BindView(R.id.comissionText) private AppCompatTextView comissionText;
	private ViewBinder binding;

    private boolean isApp = false;

	@Override
	public CreationExtras getDefaultViewModelCreationExtras() {
		return CreationExtras.Empty.INSTANCE;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.grand_bank_v2_transfer, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The field is copied to a local and checked for null because it is only assigned in
		// onViewCreated, so the view can be destroyed before a binder exists.
		ViewBinder binding = this.binding;
		if (binding != null) {
			binding.unbind();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
		ViewBinder binding = new ViewBinder();
		// Binding has to run before the header background and updateValues, since both read
		// @BindView fields.
		binding.bind(NvUtil.getInstance().getActivity(), this, view);
		this.binding = binding;

		if(GrandBankV2.getInstance().integration){
			bankBalanceWrapper.setBackgroundResource(R.drawable.grand_bank_v2_header_sber_bg);
		} else {
			bankBalanceWrapper.setBackgroundResource(R.drawable.grand_bank_v2_header_bg);
		}

		updateValues();
	}

    @Override
	public void updateValues(){
		String balance = NumberFormatter.format(GrandBankV2.getInstance().bankMoney);
		// Uses requireActivity for the currency string, which throws if the fragment is no longer
		// attached when updateValues is called.
		balanceView.setText(KeyFormatter.concat(balance, " ").append(requireActivity().getString(R.string.currency_0)).toString());
	}

	@ClickHandler(value = R.id.backIcon, anim = R.anim.clicked, cooldown = 1000)
	private void onBack(View v) {
        // Going back creates a new main fragment instead of restoring a saved instance.
        GrandBankV2.getInstance().loadFragment(new GrandBankV2MainFragment());
    }

    /**
     * These fields carry the checked input from onTransfer to onConfirmApprove. They are never
     * reset, so the next onTransfer is what replaces them.
     */
    String transferNick = "";
    int transferSum = 0;
    @ClickHandler(value = R.id.transfer, anim = R.anim.clicked, cooldown = 1000)
	private void onTransfer(View v){
		int sum = 0;
		// Empty, non-numeric or out-of-int-range input throws and leaves sum at 0, which the next
		// check reports as a price error. Negative numbers parse and the same check rejects them.
		try{
			sum = Integer.parseInt(sumInput.getText().toString());
		} catch (Exception ignored){}
		if(sum <= 0) {
			ToastHelper.show(R.string.sct_price_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
			return;
		}

		// A null nickname text ends the method silently, while an empty nickname shows the
		// nickname error toast.
		if(nicknameInput.getText() == null) return;
		String nickname = nicknameInput.getText().toString();
		if(nickname.isEmpty()){
			ToastHelper.show(R.string.bank_transfer_nick_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
			return;
		}

		String text = sum + " " + getString(R.string.currency_0);
		// The commission is 0.5% truncated to an int. For example, 1000 gives 5 and 199 gives 0,
		// because 0.995 truncates to 0.
		String comission = ((int)(sum*0.005)) + " " + getString(R.string.currency_0);
		transferNick = nickname;
        transferSum = sum;
		confirmationText.setText(StringResources.format(R.string.grand_atm_v2_confirm_transfer, text, nickname));
		comissionText.setText(StringResources.format(R.string.grand_atm_v2_confirm_transfer_comission, comission));
		// The dialog only asks for confirmation; no money is sent until the approve button is
		// tapped.
		confirmDialog.setVisibility(View.VISIBLE);
    }

	@ClickHandler(value = R.id.cancelButton, anim = R.anim.clicked, cooldown = 1000)
	private void onConfirmCancel(View v){
        // Cancel only hides the dialog; the saved nickname and sum remain until the next
        // onTransfer.
        confirmDialog.setVisibility(View.GONE);
    }

	@ClickHandler(value = R.id.approveButton, anim = R.anim.clicked, cooldown = 1000)
	private void onConfirmApprove(View v){
		// The payload order is the nickname string followed by the int sum, and the receiver reads
		// it in that order.
		RpcMessage rpc = new RpcMessage("bank_transfer");
		rpc.putString(transferNick);
		rpc.putInt(transferSum);
		NvEventQueueActivity.sendRPC(rpc);
		confirmDialog.setVisibility(View.GONE);
	}
}
