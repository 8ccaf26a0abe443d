package com.telvinia.cr.hud.bank.bank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;
import com.telvinia.cr.hud.bank.GrandBankV2;
import com.telvinia.launcher.R;

import binder.ViewBinder;
import click.ClickHandler;
import formatting.NumberFormatter;
import inject.BindView;
import rpc.RpcMessage;
import strings.StringResources;
import toast.ToastHelper;

/**
 * Bank-app page for the additional (extra) account: a sum moved from the bank account into it
 * (Deposit) or back out of it (Withdraw). After the overlay's approval it sends
 * bank_replenishmentExtra or bank_withdrawalExtra with the sum.
 */
public class GrandBankV2ExtraActionFragment extends BankFragment {

    public enum Kind {
        Deposit,
        Withdraw
    }

    @BindView(R.id.operationButtonText) private AppCompatTextView operationButtonText;
    @BindView(R.id.extraBalance) private AppCompatTextView extraBalance;
    @BindView(R.id.bankBalance) private AppCompatTextView bankBalance;
    @BindView(R.id.sum_input) private AppCompatEditText sumInput;
    @BindView(R.id.confirmationText) private AppCompatTextView confirmationText;
    @BindView(R.id.confirmDialog) private FrameLayout confirmDialog;

    private ViewBinder binding;
    private Kind kind = Kind.Deposit;
    /** The sum last accepted by the operation button; approval sends this one. */
    private int operationSum = 0;

    public static GrandBankV2ExtraActionFragment newInstance(Kind kind) {
        GrandBankV2ExtraActionFragment fragment = new GrandBankV2ExtraActionFragment();
        fragment.kind = kind;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.grand_bank_v2_extra_action, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewBinder vb = new ViewBinder();
        vb.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = vb;

        operationButtonText.setText(kind == Kind.Deposit ? R.string.grand_bank_v2_deposit : R.string.grand_bank_v2_withdraw);
        updateValues();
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

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.makeOperation)
    private void onMakeOperation(View view) {
        int sum = 0;
        try {
            sum = Integer.parseInt(sumInput.getText().toString());
        } catch (Exception ignored) {
        }
        if (sum == 0) {
            ToastHelper.show(R.string.sct_price_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            return;
        }
        operationSum = sum;
        String text = sum + " " + getString(R.string.currency_0);
        confirmationText.setText(StringResources.format(kind == Kind.Deposit
                ? R.string.grand_bank_v2_confirm_append : R.string.grand_bank_v2_confirm_take, text));
        confirmDialog.setVisibility(View.VISIBLE);
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.denyBtn)
    private void onConfirmCancel(View view) {
        confirmDialog.setVisibility(View.GONE);
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.approveBtn)
    private void onConfirmApprove(View view) {
        RpcMessage message = new RpcMessage(kind == Kind.Deposit ? "bank_replenishmentExtra" : "bank_withdrawalExtra");
        message.putInt(operationSum);
        NvEventQueueActivity.sendRPC(message);
        confirmDialog.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) binding.unbind();
    }
}
