/*
 * Shows the bank balance and the extra balance, and offers deposit and withdraw actions. These
 * open GrandBankV2ExtraActionFragment in the matching Kind through the GrandBankV2 singleton.
 * updateValues reads every figure and flag from that singleton after view binding, and can be
 * called again as a BankFragment refresh. The extra amount is shortened with K suffixes, while the
 * bank amount uses full number formatting.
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

public class GrandBankV2ExtraFragment extends BankFragment {
    private ViewBinder binding;

    @BindView(R.id.bankBalanceWrapper)
    private LinearLayoutCompat bankBalanceWrapper;
    @BindView(R.id.extraBalanceWrapper)
    private LinearLayoutCompat extraBalanceWrapper;
    @BindView(R.id.extraBalance)
    private AppCompatTextView extraBalance;
    @BindView(R.id.bankBalance)
    private AppCompatTextView bankBalance;
    @BindView(R.id.deposit)
    private MaterialCardView deposit;
    @BindView(R.id.withdraw)
    private MaterialCardView withdraw;

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.withdraw)
    private void onWithdraw(View v) {
        GrandBankV2.getInstance().loadFragment(GrandBankV2ExtraActionFragment.newInstance(GrandBankV2ExtraActionFragment.Kind.Withdraw));
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.deposit)
    private void onAppend(View v) {
        GrandBankV2.getInstance().loadFragment(GrandBankV2ExtraActionFragment.newInstance(GrandBankV2ExtraActionFragment.Kind.Deposit));
    }

    public GrandBankV2ExtraFragment() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding fills the view fields before updateValues writes to them.
        ViewBinder vb = new ViewBinder();
        vb.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = vb;

        updateValues();
    }

    @Override
    public void updateValues() {
        // Only hides the two cards; nothing here makes them visible again while this view lives.
        if (GrandBankV2.getInstance().isApp) {
            deposit.setVisibility(View.GONE);
            withdraw.setVisibility(View.GONE);
        }

        // Both wrappers switch together between the two background sets on every refresh.
        if (GrandBankV2.getInstance().integration) {
            bankBalanceWrapper.setBackgroundResource(R.drawable.grand_atm_v2_money_sber_bg_big);
            extraBalanceWrapper.setBackgroundResource(R.drawable.grand_atm_v2_home_item_sber);
        } else {
            bankBalanceWrapper.setBackgroundResource(R.drawable.grand_atm_v2_money_grand_bg_big);
            extraBalanceWrapper.setBackgroundResource(R.drawable.grand_atm_v2_home_item_grand);
        }

        String bankMoney = NumberFormatter.format(GrandBankV2.getInstance().bankMoney);
        // Uses the shortened form, so 1500 shows as "1 K", whereas bankMoney goes through
        // NumberFormatter.
        String extraMoney = formatWithK(GrandBankV2.getInstance().additionalMoney);

        bankBalance.setText(new StringBuilder(bankMoney).append(" ").append(requireActivity().getString(R.string.currency_0)).toString());
        extraBalance.setText(extraMoney);
    }

    /**
     * Divides by 1000 with integer division until the value is below 1000, adding one K per
     * division and dropping the remainder. For example, 2500000 becomes 2500 and then 2, giving "2
     * KK". 999 and any negative value come back unchanged as plain digits.
     */
    private static String formatWithK(long number) {
        if (number < 1000) {
            return String.valueOf(number);
        } else {
            StringBuilder suffix = new StringBuilder();
            while (number >= 1000) {
                number /= 1000;
                suffix.append("K");
            }
            return number + " " + suffix;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.grand_bank_v2_extra, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding is null if onViewCreated never ran.
        if (binding != null) binding.unbind();
    }

    /**
     * Supplies no creation extras to view-model factories.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
