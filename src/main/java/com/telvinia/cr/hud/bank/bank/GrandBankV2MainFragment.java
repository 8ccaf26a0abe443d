/*
 * Home screen of the bank: shows the bank and cash balances from the GrandBankV2 singleton and
 * opens the deposit, withdraw or transfer screens through its loadFragment. Deposit and withdraw
 * reuse GrandBankV2OperationFragment with different Kind values, while transfer gets a new
 * GrandBankV2TransferFragment. updateValues refreshes the text and card visibility after binding,
 * and again whenever it is called as a BankFragment.
 */
package com.telvinia.cr.hud.bank.bank;

import formatting.NumberFormatter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.hud.bank.GrandBankV2;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import androidx.lifecycle.viewmodel.CreationExtras;

public class GrandBankV2MainFragment extends BankFragment {
    private ViewBinder binding;


    @BindView(R.id.bankBalanceWrapper)
    private LinearLayoutCompat bankBalanceWrapper;
    @BindView(R.id.cashBalance)
    private AppCompatTextView cashBalance;
    @BindView(R.id.bankBalance)
    private AppCompatTextView bankBalance;
    @BindView(R.id.accountAppend)
    private MaterialCardView accountAppendButton;
    @BindView(R.id.accountWithdraw)
    private MaterialCardView accountWithdrawButton;


    public GrandBankV2MainFragment() {
        // Required empty public constructor
    }





    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.accountAppend)
    private void onAppend(View v) {
        GrandBankV2.getInstance().loadFragment(GrandBankV2OperationFragment.newInstance(GrandBankV2OperationFragment.Kind.Deposit));
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.accountWithdraw)
    private void onWithdraw(View v) {
        GrandBankV2.getInstance().loadFragment(GrandBankV2OperationFragment.newInstance(GrandBankV2OperationFragment.Kind.Withdraw));
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.accountTransfer)
    private void onTransfer(View v) {
        // The transfer card has no bound field, so it stays visible even when isApp hides the
        // other two cards.
        GrandBankV2.getInstance().loadFragment(new GrandBankV2TransferFragment());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the background choice and updateValues, which write to bound
        // fields.
        ViewBinder vb = new ViewBinder();
        vb.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = vb;

        // The background is chosen once per created view, not in updateValues, so a later change
        // to integration shows only after the view is recreated.
        if (GrandBankV2.getInstance().integration) {
            bankBalanceWrapper.setBackgroundResource(R.drawable.grand_atm_v2_money_sber_bg_big);
        } else {
            bankBalanceWrapper.setBackgroundResource(R.drawable.grand_atm_v2_money_grand_bg_big);
        }

        updateValues();
    }

    @Override
    public void updateValues() {
        // Only hides the append and withdraw cards; nothing here shows them again.
        if (GrandBankV2.getInstance().isApp) {
            accountAppendButton.setVisibility(View.GONE);
            accountWithdrawButton.setVisibility(View.GONE);
        }

        // Both balances are formatted the same way and followed by a space and currency_0.
        String bankMoney = NumberFormatter.format(GrandBankV2.getInstance().bankMoney);
        String cashMoney = NumberFormatter.format(GrandBankV2.getInstance().money);

        bankBalance.setText(new StringBuilder(bankMoney).append(" ").append(requireActivity().getString(R.string.currency_0)).toString());
        cashBalance.setText(new StringBuilder(cashMoney).append(" ").append(requireActivity().getString(R.string.currency_0)).toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.grand_bank_v2_main, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding stays null until onViewCreated has run.
        if (binding != null) binding.unbind();
    }

    /**
     * Gives view-model factories no creation extras.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
