/*
 * Shows the ATM account page with bank and cash balances and buttons for back, withdraw and
 * append. As on the home page, newInstance stores the balances, the integration flag and a
 * MoneyRouting in fields. onViewCreated binds the views, writes the stored balances through
 * updateData and switches to the large sber background when integration is set. All three buttons
 * hand off to routing, and only back plays btnClickAnim first.
 */
package com.telvinia.cr.hud.bank.atm;

import formatting.NumberFormatter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

import click.ClickHandler;

import inject.AnimRes;
import inject.BindView;

import operation.OperationType;

public class GrandAtmV2MoneyFragment extends Fragment {



    @BindView(R.id.bankBalance)
    private AppCompatTextView bankBalance;
    @BindView(R.id.cashBalance)
    private AppCompatTextView cashBalance;
    @BindView(R.id.balanceView)
    private FrameLayout balanceView;


    private ViewBinder binding;


    /**
     * Set only by newInstance; the back, withdraw and append handlers all call into it.
     */
    private MoneyRouting routing;


    private int money;
    private int bankMoney;
    private int phoneMoney;
    private boolean integration;

    @AnimRes(R.anim.btn_click) private Animation btnClickAnim;

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    public static GrandAtmV2MoneyFragment newInstance(int money, int bankMoney, int phoneMoney, boolean integration, MoneyRouting routing) {
        GrandAtmV2MoneyFragment instance = new GrandAtmV2MoneyFragment();
        instance.routing = routing;
        instance.money = money;
        instance.bankMoney = bankMoney;
        instance.phoneMoney = phoneMoney;
        instance.integration = integration;
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.grand_atm_money_v2, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Binding must come before updateData, because bankBalance and cashBalance are null until
        // bind fills them.
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, v);
        binding = viewBinder;

        // The first display uses the values passed to newInstance; a later updateData call can
        // overwrite the text with new figures.
        updateData(money, bankMoney, phoneMoney);


        // With integration off, balanceView keeps the background from the inflated layout.
        if (integration) {
            balanceView.setBackgroundResource(R.drawable.grand_atm_v2_money_sber_bg_big);
        }

    }


    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.backArrow)
    private void onBackClick(View v) {
        v.startAnimation(btnClickAnim);
        routing.loadMain();
    }
    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.accountWithdraw)
    private void onWithdrawClick(View v) {
        // Withdraw and append play no animation here and only pass their OperationType, WITHDRAW
        // or APPEND, to routing.
        routing.loadOperation(OperationType.WITHDRAW);
    }
    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.accountAppend)
    private void onAppendClick(View v) {
        routing.loadOperation(OperationType.APPEND);
    }





    /**
     * Each balance is run through NumberFormatter and followed by a space and the currency_0
     * string, so the bank line reads as the formatted bankMoney, a space, then the currency text.
     * requireActivity throws IllegalStateException when the fragment is not attached, so call this
     * only while attached and after binding.
     */
    public void updateData(int money, int bankMoney, int phoneMoney){
        bankBalance.setText(NumberFormatter.format(bankMoney) + " " + requireActivity().getString(R.string.currency_0));
        cashBalance.setText(NumberFormatter.format(money) + " " + requireActivity().getString(R.string.currency_0));
    }


    /**
     * Implemented by the caller: back calls loadMain, and withdraw and append call loadOperation
     * with their type.
     */
    public interface MoneyRouting{
        void loadOperation(OperationType operationType);
        void loadMain();
    }
}
