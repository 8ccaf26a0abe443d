/*
 * Lets the player prepay days of upkeep for one of three property kinds. days(), maxDays() and
 * consumption() pick the matching GrandBankV2 fields by type and re-read them on each call. Each
 * edit of the input updates inputDays and the cost line. The pay button checks inputDays against
 * the days still allowed, copies it to operationDays and opens the confirmation overlay. Approval
 * sends the type and operationDays. Binding follows the view lifecycle as in the organisation
 * page.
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

import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;
import com.telvinia.cr.hud.bank.GrandBankV2;
import com.telvinia.launcher.R;

import binder.ViewBinder;
import click.ClickHandler;
import formatting.NumberFormatter;
import handlers.OnTextChanged;
import inject.BindView;
import rpc.RpcMessage;
import strings.StringResources;
import toast.ToastHelper;
import utils.TimeFormatter;

/**
 * Bank-app page for paying a property's upkeep ahead: a number of days (no more than the property's
 * maximum allows) at its daily cost. After the overlay's approval it sends
 * bank_replenishmentRealEstate with the property (0 house, 1 apartment, 2 business) and the days.
 */
public class GrandBankV2RealEstatePayment extends BankFragment {

    public enum RealEstateType {
        house,
        apartment,
        business
    }

    @BindView(R.id.estateTitle) private AppCompatTextView estateTitle;
    @BindView(R.id.housePayedDays) private AppCompatTextView payedDays;
    @BindView(R.id.balanceView) private AppCompatTextView balanceView;
    @BindView(R.id.toPay) private AppCompatTextView toPay;
    @BindView(R.id.sum_input) private AppCompatEditText daysInput;
    @BindView(R.id.confirmationText) private AppCompatTextView confirmationText;
    @BindView(R.id.confirmDialog) private FrameLayout confirmDialog;

    private ViewBinder binding;
    /**
     * Only newInstance sets this; without it the page handles the house.
     */
    private RealEstateType type = RealEstateType.house;
    /**
     * Mirrors the input field on every text change, and is 0 whenever the text does not parse.
     */
    private int inputDays = 0;
    /** The days last accepted by the pay button; approval sends these. */
    private int operationDays = 0;

    public static GrandBankV2RealEstatePayment newInstance(RealEstateType type) {
        GrandBankV2RealEstatePayment fragment = new GrandBankV2RealEstatePayment();
        fragment.type = type;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.grand_bank_v2_real_estate_payment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewBinder vb = new ViewBinder();
        vb.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = vb;

        // Each of the three types has a case, so the title is always set.
        switch (type) {
            case house:
                estateTitle.setText(R.string.grand_bank_v2_pay_for_house);
                break;
            case apartment:
                estateTitle.setText(R.string.grand_bank_v2_pay_for_apartment);
                break;
            case business:
                estateTitle.setText(R.string.grand_bank_v2_pay_for_business);
                break;
        }
        updateValues();
    }

    /**
     * Days already paid for this property; any type other than house or apartment falls through to
     * business.
     */
    private int days() {
        GrandBankV2 bank = GrandBankV2.getInstance();
        return type == RealEstateType.house ? bank.houseDays : type == RealEstateType.apartment ? bank.apartmentDays : bank.businessDays;
    }

    /**
     * The most days the property may have paid at once; onPay keeps days() plus the new days
     * within it.
     */
    private int maxDays() {
        GrandBankV2 bank = GrandBankV2.getInstance();
        return type == RealEstateType.house ? bank.houseMaxDays : type == RealEstateType.apartment ? bank.apartmentMaxDays : bank.businessMaxDays;
    }

    /**
     * Cost of one day for this property; every cost shown here is days times this value.
     */
    private int consumption() {
        GrandBankV2 bank = GrandBankV2.getInstance();
        return type == RealEstateType.house ? bank.houseConsumption : type == RealEstateType.apartment ? bank.apartmentConsumption : bank.businessConsumption;
    }

    @Override
    public void updateValues() {
        balanceView.setText(NumberFormatter.format(GrandBankV2.getInstance().bankMoney) + " " + getString(R.string.currency_0));
        // The label's format gets the paid days and the maximum, in that order.
        payedDays.setText(StringResources.format(R.string.grand_bank_v2_paid_days, days(), maxDays()));
        // At 5 typed days and a daily cost of 200, this shows 1000 formatted, plus the currency.
        toPay.setText(NumberFormatter.format(inputDays * consumption()) + " " + getString(R.string.currency_0));
    }

    @OnTextChanged(R.id.sum_input)
    public void onDaysChanged(CharSequence text, int start, int before, int count) {
        try {
            // Runs on every edit, so the cost line tracks the field without a separate refresh.
            inputDays = Integer.parseInt(text.toString());
        } catch (Exception ignored) {
            // Clearing the field or typing a non-number resets the days to 0, and the cost line
            // then shows 0.
            inputDays = 0;
        }
        toPay.setText(NumberFormatter.format(inputDays * consumption()) + " " + getString(R.string.currency_0));
    }

    @ClickHandler(value = R.id.backIcon, anim = R.anim.clicked, cooldown = 1000)
    private void onBack(View v) {
        // Returns to a new real-estate list page; this page's state is dropped.
        GrandBankV2.getInstance().loadFragment(new GrandBankV2RealEstate());
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.makeOperation)
    private void onPay(View view) {
        // Rejects both zero and negative day counts before the limit check.
        if (inputDays <= 0) {
            ToastHelper.show(R.string.sct_price_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            return;
        }
        // With 25 days paid and a maximum of 30, typing 6 gives 31 and is refused, while 5 passes.
        if (days() + inputDays > maxDays()) {
            ToastHelper.show(R.string.grand_bank_v2_too_many_days, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            return;
        }
        // This snapshot is what approval sends, so edits made while the overlay is open are
        // ignored.
        operationDays = inputDays;
        String money = NumberFormatter.format(inputDays * consumption()) + " " + getString(R.string.currency_0);
        confirmationText.setText(StringResources.format(R.string.grand_bank_v2_confirm_real_estate,
                TimeFormatter.format(inputDays, TimeFormatter.Unit.DAYS), money));
        confirmDialog.setVisibility(View.VISIBLE);
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.denyBtn)
    private void onConfirmCancel(View view) {
        confirmDialog.setVisibility(View.GONE);
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.approveBtn)
    private void onConfirmApprove(View view) {
        RpcMessage message = new RpcMessage("bank_replenishmentRealEstate");
        // The enum's declaration order defines the wire values, so reordering or inserting
        // constants changes what the engine receives.
        message.putInt(type.ordinal());
        message.putInt(operationDays);
        NvEventQueueActivity.sendRPC(message);
        confirmDialog.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the view was destroyed before onViewCreated ran.
        if (binding != null) binding.unbind();
    }
}
