/*
 * Shows the ATM home page with a main-account tile and a cellular tile, and passes every tap to a
 * MainRouting supplied by the caller. newInstance puts the balances, the integration flag and the
 * routing into plain fields, not fragment arguments. onViewCreated binds the views and swaps both
 * tile backgrounds when integration is set, and each click handler plays btnClickAnim before
 * calling routing.
 */
package com.telvinia.cr.hud.bank.atm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

import click.ClickHandler;

import inject.AnimRes;
import inject.BindView;

import operation.OperationType;

public class GrandAtmV2MainFragment extends Fragment {
    @BindView(R.id.main)
    private FrameLayout mainItem;
    @BindView(R.id.cellular)
    private FrameLayout celularItem;


    private ViewBinder binding;


    /**
     * Set only by newInstance; both click handlers call into it.
     */
    private MainRouting routing;


    private int money;
    private int bankMoney;
    private int phoneMoney;
    private boolean integration;

    @AnimRes(R.anim.btn_click) private Animation btnClickAnim;

    /**
     * Returning the empty extras means no application, arguments or saved-state keys are handed to
     * view models created for this fragment.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    public static GrandAtmV2MainFragment newInstance(int money, int bankMoney, int phoneMoney, boolean integration, MainRouting routing) {
        GrandAtmV2MainFragment instance = new GrandAtmV2MainFragment();
        instance.routing = routing;
        instance.money = money;
        instance.bankMoney = bankMoney;
        instance.phoneMoney = phoneMoney;
        instance.integration = integration;
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.grand_atm_home_v2, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binding is assigned only in onViewCreated; the check covers a view torn down before that
        // point.
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Binding comes before the integration checks, because mainItem and celularItem stay null
        // until bind fills them.
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, v);
        binding = viewBinder;


        // With integration off, both tiles keep the backgrounds from the inflated layout.
        if (integration) {
            mainItem.setBackgroundResource(R.drawable.grand_atm_v2_home_item_sber);
        }

        if (integration) {
            celularItem.setBackgroundResource(R.drawable.grand_atm_v2_home_item_sber);
        }

    }


    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.main)
    private void onMainClick(View v) {
        v.startAnimation(btnClickAnim);
        routing.loadMoneyFragment();
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.cellular)
    private void onCellularClick(View v) {
        v.startAnimation(btnClickAnim);
        routing.loadOperation(OperationType.CELLULAR);
    }



    /**
     * Implemented by the caller: the main tile calls loadMoneyFragment and the cellular tile calls
     * loadOperation with CELLULAR.
     */
    public interface MainRouting{
        void loadOperation(OperationType operationType);
        void loadMoneyFragment();
    }
}
