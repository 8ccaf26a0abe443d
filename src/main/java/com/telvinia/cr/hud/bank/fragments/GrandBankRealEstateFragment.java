/*
 * Shows the bank's real-estate menu: three buttons for house, apartment and business, each with
 * its current and maximum day count read from the GrandBank singleton, plus the bank balance.
 * onViewCreated binds the annotated views, fills them through updateBalance and registers the
 * fragment with GrandBank under BALANCE. A tap on an available property builds a
 * GrandBankRealEstateReplenishmentFragment for that property's BankUpdateType and swaps it into
 * bank_container with a slide animation. The new screen gets returnBackRequested as its back
 * callback, which swaps backFragment, set to this fragment, back into the same container with the
 * reverse slide.
 */
package com.telvinia.cr.hud.bank.fragments;

import formatting.NumberFormatter;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import host.FragmentHost;

import com.telvinia.cr.hud.bank.BankBaseFragment;
import com.telvinia.cr.hud.bank.GrandBank;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import mp.BankUpdateType;

import binder.ViewBinder;

import inject.AnimRes;
import inject.BindView;

import click.ClickHandler;

import strings.StringResources;

import toast.ToastHelper;

public class GrandBankRealEstateFragment extends BankBaseFragment {


    @Override
    public int getLayoutId() {
        return R.layout.grand_bank_home_fragment;
    }
    private ViewBinder binding;

    /**
     * Fragment put back into bank_container when the replenishment screen asks to go back;
     * assigned to this instance in onViewCreated, so it is null until the view has been created.
     */
    private Fragment backFragment;

    @BindView(R.id.bank_balance)      private AppCompatTextView bankBalanceView;

    /**
     * Loaded by the binder from btn_click and started on whichever property button is tapped.
     */
    @AnimRes(R.anim.btn_click)          private Animation btnClickAnim;

    @BindView(R.id.bank_main_btn_1)       private LinearLayoutCompat houseBtn;
    @BindView(R.id.bank_main_btn_1_text)  private AppCompatTextView houseTextView;
    @BindView(R.id.bank_main_btn_1_days)  private AppCompatTextView houseDaysView;

    @BindView(R.id.bank_main_btn_2)       private LinearLayoutCompat apartmentBtn;
    @BindView(R.id.bank_main_btn_2_text)  private AppCompatTextView apartmentTextView;
    @BindView(R.id.bank_main_btn_2_days)  private AppCompatTextView apartmentDaysView;

    @BindView(R.id.bank_main_btn_3)       private LinearLayoutCompat businessBtn;
    @BindView(R.id.bank_main_btn_3_text)  private AppCompatTextView businessTextView;
    @BindView(R.id.bank_main_btn_3_days)  private AppCompatTextView businessDaysView;

    private void returnBackRequested() { returnBackFragment(); }

    /**
     * The ClickHandler annotation routes taps on the three property buttons here, with a cooldown
     * of 1000 given to it.
     */
    @ClickHandler(cooldown = 1000, value = {
            R.id.bank_main_btn_1,
            R.id.bank_main_btn_2,
            R.id.bank_main_btn_3
    })
    private void onBtnClick(View v) {
        v.startAnimation(btnClickAnim);

        BankUpdateType updateType = null;

        // The transaction is begun before the ownership checks, so on the early returns below it
        // is left uncommitted and nothing changes on screen.
        FragmentManager fragmentManager = NvUtil.getInstance().getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (v.getId() == R.id.bank_main_btn_1) {
            // A negative day count is the case updateBalance dims and labels with the no-house
            // string, so the tap only shows a toast; zero days still opens the top-up screen.
            if (GrandBank.getInstance().getHouseDays()<0) {
                // Line breaks in the label string are turned into spaces so the toast reads as one
                // line.
                ToastHelper.makeText(NvUtil.getInstance().getActivity(),
                                StringResources.get(R.string.bank_home_no_house).replace("\n", " "), Toast.LENGTH_SHORT).show();
                return;
            }
            updateType = BankUpdateType.HOUSE_DAYS;
        } else
        if (v.getId() == R.id.bank_main_btn_2) {
            if (GrandBank.getInstance().getApartmentDays()<0) {
                ToastHelper.makeText(NvUtil.getInstance().getActivity(),
                                StringResources.get(R.string.bank_home_no_apartments).replace("\n"," "), Toast.LENGTH_SHORT).show();
                return;
            }
            updateType = BankUpdateType.APARTMENT_DAYS;
        } else
        if (v.getId() == R.id.bank_main_btn_3) {
            if (GrandBank.getInstance().getBusinessDays()<0) {
                ToastHelper.makeText(NvUtil.getInstance().getActivity(),
                                StringResources.get(R.string.bank_home_no_business).replace("\n", " "), Toast.LENGTH_SHORT).show();
                return;
            }
            updateType = BankUpdateType.BUSINESS_DAYS;
        }

        // A null type here means the tapped view matched none of the three ids.
        if (updateType == null)
            return;

        // The new screen gets the chosen type and a callback that returns to this fragment; no
        // back-stack entry is added, so going back relies on that callback.
        GrandBankRealEstateReplenishmentFragment fragment =
                GrandBankRealEstateReplenishmentFragment.newInstance(updateType,
                        GrandBankRealEstateFragment.this::returnBackRequested);

        // Enter and exit slides for the forward swap; the pop animations are 0 as the transaction
        // is not added to the back stack.
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
        transaction.replace(R.id.bank_container, fragment);
        transaction.commit();
    }

    /**
     * Reverses the forward swap by replacing whatever is in bank_container with backFragment,
     * sliding the other way. It goes through FragmentHost.getManager rather than the activity's
     * manager used for the forward swap.
     */
    private void returnBackFragment() {
        FragmentManager fragmentManager = FragmentHost.getManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
        transaction.replace(R.id.bank_container, (backFragment));
        transaction.commit();
    }

    /**
     * Supplies empty creation extras to view-model factories instead of the Fragment default.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // binding is null if onViewCreated never ran, so unbind only follows a bind.
        if(binding != null)
            binding.unbind();
    }

    @Override
    public void  onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views and the click animation must be bound before updateBalance, which reads every
        // bound view.
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);

        updateBalance();

        backFragment = this;
        GrandBank.getInstance().addFragment(BankUpdateType.BALANCE,this);
    }

    @Override
    public void updateBalance() {
        int houseDays = GrandBank.getInstance().getHouseDays();
        int houseMaxDays = GrandBank.getInstance().getHouseMaxDays();

        int apartmentDays = GrandBank.getInstance().getApartmentDays();
        int apartmentMaxDays = GrandBank.getInstance().getApartmentMaxDays();

        int businessDays = GrandBank.getInstance().getBusinessDays();
        int businessMaxDays = GrandBank.getInstance().getBusinessMaxDays();

        // Example: houseDays 3 with houseMaxDays 30 gives a fully opaque button and bank_days
        // formatted with 3 and 30; houseDays -1 gives alpha 0.25, the no-house label and a hidden
        // days view. INVISIBLE rather than GONE keeps the row's layout unchanged.
        if (houseDays >= 0) {
            houseBtn.setAlpha(1f);
            houseDaysView.setVisibility(View.VISIBLE);
            houseTextView.setText(R.string.bank_home_house_1);
            houseDaysView.setText(StringResources.show(R.string.bank_days, houseDays,
                    houseMaxDays));
        } else {
            houseBtn.setAlpha(0.25f);
            houseDaysView.setVisibility(View.INVISIBLE);
            houseTextView.setText(R.string.bank_home_no_house);
        }

        if (apartmentDays >= 0) {
            apartmentBtn.setAlpha(1f);
            apartmentDaysView.setVisibility(View.VISIBLE);
            apartmentTextView.setText(R.string.bank_home_apartments_1);
            apartmentDaysView.setText(StringResources.show(R.string.bank_days,
                    apartmentDays, apartmentMaxDays));
        } else {
            apartmentBtn.setAlpha(0.25f);
            apartmentDaysView.setVisibility(View.INVISIBLE);
            apartmentTextView.setText(R.string.bank_home_no_apartments);
        }

        if (businessDays >= 0) {
            businessBtn.setAlpha(1f);
            businessDaysView.setVisibility(View.VISIBLE);
            businessTextView.setText(R.string.bank_home_business_1);
            businessDaysView.setText(StringResources.show(R.string.bank_days,
                    businessDays, businessMaxDays));
        } else {
            businessBtn.setAlpha(0.25f);
            businessDaysView.setVisibility(View.INVISIBLE);
            businessTextView.setText(R.string.bank_home_no_business);
        }

        // The balance is the formatted bank money, a space, then the currency_0 string.
        bankBalanceView.setText(NumberFormatter.format(GrandBank.getInstance().getBankMoney()) + " " + StringResources.get(R.string.currency_0));
    }

}
