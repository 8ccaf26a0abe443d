package com.telvinia.cr.hud.bank.bank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.cr.hud.bank.GrandBankV2;
import com.telvinia.launcher.R;

import click.ClickHandler;
import formatting.NumberFormatter;
import inject.BindView;
import rpc.RpcMessage;

/**
 * Bank-app page for the additional (extra) account: a sum moved from the bank account into it
 * (Deposit) or back out of it (Withdraw). After the overlay's approval it sends
 * bank_replenishmentExtra or bank_withdrawalExtra with the sum. The sum and its confirmation are
 * GrandBankV2OperationFragment's.
 */
public class GrandBankV2ExtraActionFragment extends GrandBankV2OperationFragment {
    @BindView(R.id.extraBalance) private AppCompatTextView extraBalance;

    public static GrandBankV2ExtraActionFragment newInstance(Kind kind) {
        GrandBankV2ExtraActionFragment fragment = new GrandBankV2ExtraActionFragment();
        fragment.kind = kind;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.grand_bank_v2_extra_action, container, false);
    }

    /** This page's header has no background of its own. */
    @Override
    protected void showHeader() {
    }

    @Override
    public void updateValues() {
        bankBalance.setText(NumberFormatter.format(GrandBankV2.getInstance().bankMoney) + " " + getString(R.string.currency_0));
        extraBalance.setText(NumberFormatter.format(GrandBankV2.getInstance().additionalMoney));
    }

    @ClickHandler(value = R.id.backIcon, anim = R.anim.clicked, cooldown = 1000)
    private void onBack(View v) {
        GrandBankV2.getInstance().loadFragment(new GrandBankV2ExtraFragment());
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.approveBtn)
    private void onConfirmApprove(View view) {
        RpcMessage message = new RpcMessage(kind == Kind.Deposit ? "bank_replenishmentExtra" : "bank_withdrawalExtra");
        message.putInt(operationSum);
        NvEventQueueActivity.sendRPC(message);
        confirmDialog.setVisibility(View.GONE);
    }
}
