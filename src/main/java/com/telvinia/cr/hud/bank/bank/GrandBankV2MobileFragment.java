/*
 * Tops up the phone balance from cash. The user enters a sum or taps a preset, and onMakeOperation
 * checks it, stores it in operationSum and shows the confirmation overlay. onConfirmApprove then
 * sends the bank_phoneReplenishment RPC with that stored sum and hides the overlay, staying on
 * this screen. The cash and phone balances come from the GrandBankV2 singleton through
 * updateValues, which runs after view binding.
 */
package com.telvinia.cr.hud.bank.bank;

import strings.StringResources;

import formatting.NumberFormatter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.hud.bank.GrandBankV2;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import toast.ToastHelper;

import rpc.RpcMessage;

import binder.ViewBinder;

import click.ClickHandler;

import inject.AnimRes;
import inject.BindView;

import androidx.lifecycle.viewmodel.CreationExtras;

public class GrandBankV2MobileFragment extends BankFragment {
    private ViewBinder binding;
    /**
     * Last sum accepted by onMakeOperation; approve sends this value rather than the current field
     * text.
     */
    int operationSum = 0;

    @BindView(R.id.backText)
    private AppCompatTextView backText;
    @BindView(R.id.cashBalance)
    private AppCompatTextView cashBalance;
    @BindView(R.id.mobileBalance)
    private AppCompatTextView mobileBalance;
    @BindView(R.id.operationButtonText)
    private AppCompatTextView operationButtonText;
    @BindView(R.id.sum_input)
    private AppCompatEditText sumInput;
    @BindView(R.id.confirmationText)
    private AppCompatTextView confirmationText;

    @AnimRes(R.anim.btn_click)
    private Animation btnClickAnim;
    @BindView(R.id.confirmDialog)
    private FrameLayout confirmDialog;

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.denyBtn)
    private void onConfirmCancel(View view) {
        // Only hides the overlay; operationSum keeps its value until the next accepted sum
        // replaces it.
        confirmDialog.setVisibility(View.GONE);
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.approveBtn)
    private void onConfirmApprove(View view) {
        // Writes a leading 0 and then the sum, whereas the ATM screen's call with the same RPC
        // name writes 1 in that place.
        RpcMessage message3 = new RpcMessage("bank_phoneReplenishment");
        message3.writeInt(0);
        message3.writeInt(operationSum);

        NvEventQueueActivity.sendRPC(message3);
        // The screen stays open after sending, and the displayed balances change only when
        // updateValues is called again.
        confirmDialog.setVisibility(View.GONE);
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.makeOperation)
    private void onMakeOperation(View view) {
        int sum = 0;
        try {
            // Parse failures are swallowed and leave sum at 0, so empty, non-numeric or
            // out-of-range text gets the same toast as 0.
            sum = Integer.parseInt(sumInput.getText().toString());
        } catch (Exception ignored) {
        }

        if (sum == 0) {
            ToastHelper.show(R.string.sct_price_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            return;
        }

        // The sum goes in as plain digits, not through NumberFormatter, so 2500 becomes "2500 "
        // followed by currency_0. That string is the single format argument of the template.
        Object[] args = new Object[]{sum + " " + getString(R.string.currency_0)};
        operationSum = sum;
        confirmationText.setText(StringResources.getString(R.string.grand_bank_v2_confirm_withdraw, args));
        confirmDialog.setVisibility(View.VISIBLE);
    }


    @ClickHandler(cooldown = 1000, value = {
            R.id.append500,
            R.id.append1000,
            R.id.append2500,
            R.id.append5000
    })
    private void onSetBtnClick(View view) {
        view.startAnimation(btnClickAnim);
        // Each preset replaces the field's text rather than adding to it.
        switch (view.getId()) {
            case R.id.append500:
                sumInput.setText("500");
                break;
            case R.id.append1000:
                sumInput.setText("1000");
                break;
            case R.id.append2500:
                sumInput.setText("2500");
                break;
            case R.id.append5000:
                sumInput.setText("5000");
                break;
        }
    }

    public GrandBankV2MobileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding fills the fields that updateValues writes, so it comes first.
        ViewBinder vb = new ViewBinder();
        vb.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = vb;

        updateValues();
    }

    @Override
    public void updateValues() {
        // Uses the fragment's getString, which, like requireActivity, needs the fragment attached.
        String mobileBalanceValue = NumberFormatter.format(GrandBankV2.getInstance().mobileMoney);
        mobileBalance.setText(new StringBuilder(mobileBalanceValue).append(" ").append(getString(R.string.currency_0)).toString());
        String cashBalanceBalance = NumberFormatter.format(GrandBankV2.getInstance().money);
        cashBalance.setText(new StringBuilder(cashBalanceBalance).append(" ").append(getString(R.string.currency_0)).toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.grand_bank_v2_mobile, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding stays null until onViewCreated has run.
        if (binding != null) binding.unbind();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
