/*
 * A Deposit or Withdraw page is built by newInstance with its Kind. Once its view exists it binds
 * the annotated views and click handlers, then fills the header and balances. The operation button
 * reads and validates the typed sum, stores it in operationSum and opens the confirmation overlay.
 * Approval sends that stored sum, and Deny only hides the overlay. Subclasses reuse the protected
 * fields (bankBalance, confirmDialog, kind, operationSum) and override showHeader and
 * updateValues.
 */
package com.telvinia.cr.hud.bank.bank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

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
 * Bank-app page for putting cash into the bank account (Deposit) or taking it out (Withdraw). The sum
 * is typed or picked from presets, confirmed in the overlay, then sent as bank_replenishment or
 * bank_withdrawal with a leading 0 (the bank, not an ATM). The extra account's page
 * (GrandBankV2ExtraActionFragment) is this page on its own layout, balances and requests.
 */
public class GrandBankV2OperationFragment extends BankFragment {

    public enum Kind {
        Deposit,
        Withdraw
    }

    @BindView(R.id.bankBalanceWrapper) private LinearLayoutCompat bankBalanceWrapper;
    @BindView(R.id.bankBalance) protected AppCompatTextView bankBalance;
    @BindView(R.id.cashBalance) private AppCompatTextView cashBalance;
    @BindView(R.id.operationButtonText) private AppCompatTextView operationButtonText;
    @BindView(R.id.sum_input) private AppCompatEditText sumInput;
    @BindView(R.id.confirmationText) private AppCompatTextView confirmationText;
    @BindView(R.id.confirmDialog) protected FrameLayout confirmDialog;

    private ViewBinder binding;
    /**
     * Deposit unless newInstance sets otherwise, so a page built with a plain constructor
     * deposits.
     */
    protected Kind kind = Kind.Deposit;
    /** The sum last accepted by the operation button; approval sends this one. */
    protected int operationSum = 0;

    public static GrandBankV2OperationFragment newInstance(Kind kind) {
        GrandBankV2OperationFragment fragment = new GrandBankV2OperationFragment();
        fragment.kind = kind;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.grand_bank_v2_operation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewBinder vb = new ViewBinder();
        // Must run before anything touches the @BindView fields, which stay null until this call.
        vb.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = vb;

        // The header comes first and updateValues last: both read GrandBankV2.getInstance(), so
        // that instance must already exist when the view is created.
        showHeader();
        // The button label follows kind; the requests sent on approval switch on the same field.
        operationButtonText.setText(kind == Kind.Deposit ? R.string.grand_bank_v2_deposit : R.string.grand_bank_v2_withdraw);
        updateValues();
    }

    /** The balance header's background: Sber's when the bank is integrated. */
    protected void showHeader() {
        bankBalanceWrapper.setBackgroundResource(GrandBankV2.getInstance().integration
                ? R.drawable.grand_bank_v2_header_sber_bg : R.drawable.grand_bank_v2_header_bg);
    }

    @Override
    public void updateValues() {
        // Both balances get the same currency suffix; an amount of 1500 shows as the formatted
        // 1500, a space, then the currency string.
        String currency = " " + getString(R.string.currency_0);
        bankBalance.setText(NumberFormatter.format(GrandBankV2.getInstance().bankMoney) + currency);
        cashBalance.setText(NumberFormatter.format(GrandBankV2.getInstance().money) + currency);
    }

    @ClickHandler(value = R.id.backIcon, anim = R.anim.clicked, cooldown = 1000)
    private void onBack(View v) {
        GrandBankV2.getInstance().loadFragment(new GrandBankV2MainFragment());
    }

    /**
     * Each preset replaces the field's text rather than adding to it, so pressing 500 and then
     * 1000 leaves "1000".
     */
    @ClickHandler(cooldown = 1000, value = {R.id.append500, R.id.append1000, R.id.append2500, R.id.append5000})
    private void onSetBtnClick(View view) {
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

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.makeOperation)
    private void onMakeOperation(View view) {
        // An empty field, non-digits or a number beyond int range makes parseInt throw, which
        // leaves sum at 0. For example "12a" gives 0, and 0 shows the price-error toast without
        // opening the overlay.
        int sum = 0;
        try {
            sum = Integer.parseInt(sumInput.getText().toString());
        } catch (Exception ignored) {
        }
        if (sum == 0) {
            ToastHelper.show(R.string.sct_price_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            return;
        }
        // Stored now so approval sends the sum that was confirmed, even if the field is edited
        // while the overlay is open.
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

    /**
     * The subclass declares its own private onConfirmApprove for the same button, with its own
     * request names and no leading 0.
     */
    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.approveBtn)
    private void onConfirmApprove(View view) {
        RpcMessage message = new RpcMessage(kind == Kind.Deposit ? "bank_replenishment" : "bank_withdrawal");
        // The leading 0 marks the bank rather than an ATM. Withdrawing 2500 sends
        // "bank_withdrawal" with the ints 0 and 2500.
        message.putInt(0);
        message.putInt(operationSum);
        NvEventQueueActivity.sendRPC(message);
        confirmDialog.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding is set only in onViewCreated, so it is still null if the view was torn down
        // before that ran.
        if (binding != null) binding.unbind();
    }
}
