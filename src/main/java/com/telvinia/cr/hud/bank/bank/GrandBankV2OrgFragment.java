/*
 * Shows the bank balance together with the faction and family balances, and opens
 * GrandBankV2OrgShowFragment for either one through the GrandBankV2 singleton. A negative orgMoney
 * or familyMoney is handled as a marker rather than an amount. The card then shows the matching
 * um_..._desc text instead, and tapping it raises that text as a toast without navigating.
 * updateValues reads every figure from the singleton after binding and on any later refresh.
 */
package com.telvinia.cr.hud.bank.bank;

import formatting.NumberFormatter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.hud.bank.GrandBankV2;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import toast.ToastHelper;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import androidx.lifecycle.viewmodel.CreationExtras;

public class GrandBankV2OrgFragment extends BankFragment {
    private ViewBinder binding;

    @BindView(R.id.familyBalance)
    private AppCompatTextView familyBalance;
    @BindView(R.id.fractionBalance)
    private AppCompatTextView fractionBalance;
    @BindView(R.id.balanceView)
    private AppCompatTextView balanceView;
    @BindView(R.id.openFraction)
    private MaterialCardView openFraction;
    @BindView(R.id.openFamily)
    private MaterialCardView openFamily;
    @BindView(R.id.bankBalanceWrapper)
    private LinearLayoutCompat bankBalanceWrapper;

    public GrandBankV2OrgFragment() {
        // Required empty public constructor
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.openFraction)
    private void onOpenFraction(View v) {
        // Mirrors the >= 0 test in updateValues, so a card showing the description text never
        // opens the detail screen. For example, orgMoney -1 gives a toast, while orgMoney 0 opens
        // the Fraction view.
        if (GrandBankV2.getInstance().orgMoney < 0) {
            ToastHelper.show(R.string.um_fraction_desc, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            return;
        }
        GrandBankV2.getInstance().loadFragment(GrandBankV2OrgShowFragment.newInstance(GrandBankV2OrgShowFragment.Kind.Fraction));
    }
    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.openFamily)
    private void onOpenFamily(View v) {
        // Same rule for the family balance: a negative value gives a toast, and zero or more opens
        // the Family view.
        if (GrandBankV2.getInstance().familyMoney < 0) {
            ToastHelper.show(R.string.um_family_desc, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            return;
        }
        GrandBankV2.getInstance().loadFragment(GrandBankV2OrgShowFragment.newInstance(GrandBankV2OrgShowFragment.Kind.Family));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before updateValues, which writes the bound fields.
        ViewBinder vb = new ViewBinder();
        vb.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = vb;

        updateValues();
    }

    @Override
    public void updateValues() {
        // The top balance shows bankMoney, not an organisation amount.
        String balanceText = NumberFormatter.format(GrandBankV2.getInstance().bankMoney);
        balanceView.setText(new StringBuilder(balanceText).append(" ").append(requireActivity().getString(R.string.currency_0)).toString());


        // Only hides the two cards; nothing here makes them visible again.
        if (GrandBankV2.getInstance().isApp) {
            openFraction.setVisibility(View.GONE);
            openFamily.setVisibility(View.GONE);
        }

        // Set on every call, so the header background follows changes to integration at each
        // refresh.
        if (GrandBankV2.getInstance().integration) {
            bankBalanceWrapper.setBackgroundResource(R.drawable.grand_bank_v2_header_sber_bg);
        } else {
            bankBalanceWrapper.setBackgroundResource(R.drawable.grand_bank_v2_header_bg);
        }

        // Zero counts as a real balance and is formatted; only negative values switch to the
        // description text.
        if (GrandBankV2.getInstance().orgMoney >= 0) {
            String fractionBalanceValue = NumberFormatter.format(GrandBankV2.getInstance().orgMoney);
            fractionBalance.setText(new StringBuilder(fractionBalanceValue).append(" ").append(requireActivity().getString(R.string.currency_0)).toString());
        } else {
            fractionBalance.setText(R.string.um_fraction_desc);
        }

        if (GrandBankV2.getInstance().familyMoney >= 0) {
            String familyBalanceValue = NumberFormatter.format(GrandBankV2.getInstance().familyMoney);
            familyBalance.setText(new StringBuilder(familyBalanceValue).append(" ").append(requireActivity().getString(R.string.currency_0)).toString());
        } else {
            familyBalance.setText(R.string.um_family_desc);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.grand_bank_v2_org, container, false);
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
