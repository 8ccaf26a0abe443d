/*
 * Shows the bank balance and one payment card each for a house, an apartment and a business, and
 * opens the payment screen for the card that is tapped. After the view is inflated, onViewCreated
 * binds the annotated views, picks the header background and calls updateValues. updateValues
 * reads everything from the shared GrandBankV2 instance and can be called again later to repaint
 * from fresh data. Each card's look depends only on its day count, and a tap replaces this
 * fragment through GrandBankV2.loadFragment.
 */
package com.telvinia.cr.hud.bank.bank;

import strings.StringResources;
import formatting.NumberFormatter;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import c8.KeyFormatter;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.hud.bank.GrandBankV2;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import androidx.lifecycle.viewmodel.CreationExtras;

public class GrandBankV2RealEstate extends BankFragment {

	@BindView(R.id.bankBalanceWrapper) private LinearLayoutCompat bankBalanceWrapper;
	@BindView(R.id.balanceView) private AppCompatTextView balanceView;

    @BindView(R.id.housePayment) private MaterialCardView housePayment;
    @BindView(R.id.housePaymentText) private AppCompatTextView housePaymentText;
	@BindView(R.id.housePayedTitle) private AppCompatTextView housePayedTitle;
	@BindView(R.id.housePayedDays) private AppCompatTextView housePayedDays;

    @BindView(R.id.apartmentPayment) private MaterialCardView apartmentPayment;
    @BindView(R.id.apartmentPaymentText) private AppCompatTextView apartmentPaymentText;
	@BindView(R.id.apartmentPayedTitle) private AppCompatTextView apartmentPayedTitle;
	@BindView(R.id.apartmentPayedDays) private AppCompatTextView apartmentPayedDays;

    @BindView(R.id.businessPayment) private MaterialCardView businessPayment;
    @BindView(R.id.businessPaymentText) private AppCompatTextView businessPaymentText;
	@BindView(R.id.businessPayedTitle) private AppCompatTextView businessPayedTitle;
	@BindView(R.id.businessPayedDays) private AppCompatTextView businessPayedDays;

	/**
	 * Holds the binder created in onViewCreated so it stays referenced for as long as the fragment
	 * does.
	 */
	private ViewBinder binding;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.grand_bank_v2_real_estate, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding has to come first because every @BindView field stays unset until bind returns,
		// and the header background and updateValues both use those fields.
		ViewBinder binding = new ViewBinder();
		binding.bind(NvUtil.getInstance().getActivity(), this, view);
		this.binding = binding;

		// The integration flag on the shared bank instance chooses one of two header backgrounds;
		// nothing else on this screen depends on it.
		if(GrandBankV2.getInstance().integration){
			bankBalanceWrapper.setBackgroundResource(R.drawable.grand_bank_v2_header_sber_bg);
		} else {
			bankBalanceWrapper.setBackgroundResource(R.drawable.grand_bank_v2_header_bg);
		}

        updateValues();
	}

	@Override
    public void updateValues(){
		// The balance is formatted first, then joined with a space and the currency string, so the
		// label reads as the formatted number followed by the currency.
		String balance = NumberFormatter.format(GrandBankV2.getInstance().bankMoney);
		balanceView.setText(KeyFormatter.concat(balance, " ").append(getString(R.string.currency_0)).toString());

		// A positive day count puts the card in its paid state. For example, houseDays 12 and
		// houseMaxDays 30 are passed in that order as the two arguments of the paid-days string.
		// Zero or a negative count switches the card to its not-available text and colours.
		if(GrandBankV2.getInstance().houseDays > 0){
			housePayedTitle.setText(R.string.grand_bank_v2_paid);
			housePayedDays.setText(StringResources.format(R.string.grand_bank_v2_paid_days, GrandBankV2.getInstance().houseDays, GrandBankV2.getInstance().houseMaxDays));
			housePayment.setCardBackgroundColor(Color.parseColor("#EDEDED"));
			housePaymentText.setTextColor(Color.parseColor("#000000"));
			housePaymentText.setText(R.string.grand_bank_v2_pay_for_house);
		} else {
			housePayedTitle.setText(R.string.grand_bank_v2_dont_have_house);
			// The days line is cleared explicitly because updateValues can run again on the same
			// views; otherwise a count from an earlier paid state would stay visible.
			housePayedDays.setText("");
			housePayment.setCardBackgroundColor(Color.parseColor("#0DFFFFFF"));
			housePaymentText.setTextColor(Color.parseColor("#EDEDED"));
			housePaymentText.setText(R.string.not_available);
		}

		// The apartment card follows the same rule as the house card, using apartmentDays and
		// apartmentMaxDays.
		if(GrandBankV2.getInstance().apartmentDays > 0){
			apartmentPayedTitle.setText(R.string.grand_bank_v2_paid);
			apartmentPayedDays.setText(StringResources.format(R.string.grand_bank_v2_paid_days, GrandBankV2.getInstance().apartmentDays, GrandBankV2.getInstance().apartmentMaxDays));
			apartmentPayment.setCardBackgroundColor(Color.parseColor("#EDEDED"));
			apartmentPaymentText.setTextColor(Color.parseColor("#000000"));
			apartmentPaymentText.setText(R.string.grand_bank_v2_pay_for_apartment);
		} else {
			apartmentPayedTitle.setText(R.string.grand_bank_v2_dont_have_apartment);
			apartmentPayedDays.setText("");
			apartmentPayment.setCardBackgroundColor(Color.parseColor("#0DFFFFFF"));
			apartmentPaymentText.setTextColor(Color.parseColor("#EDEDED"));
			apartmentPaymentText.setText(R.string.not_available);
		}

		// The business card follows the same rule, using businessDays and businessMaxDays.
		if(GrandBankV2.getInstance().businessDays > 0){
			businessPayedTitle.setText(R.string.grand_bank_v2_paid);
			businessPayedDays.setText(StringResources.format(R.string.grand_bank_v2_paid_days, GrandBankV2.getInstance().businessDays, GrandBankV2.getInstance().businessMaxDays));
			businessPayment.setCardBackgroundColor(Color.parseColor("#EDEDED"));
			businessPaymentText.setTextColor(Color.parseColor("#000000"));
			businessPaymentText.setText(R.string.grand_bank_v2_pay_for_business);
		} else {
			businessPayedTitle.setText(R.string.grand_bank_v2_dont_have_business);
			businessPayedDays.setText("");
			businessPayment.setCardBackgroundColor(Color.parseColor("#0DFFFFFF"));
			businessPaymentText.setTextColor(Color.parseColor("#EDEDED"));
			businessPaymentText.setText(R.string.not_available);
		}
    }

    /**
     * The annotation wires a tap on the house card, with a click animation and a cooldown of 1000.
     */
    @ClickHandler(value=R.id.housePayment, anim = R.anim.clicked, cooldown = 1000)
	private void onHousePayment(View v){
		// Only a negative day count blocks the tap. Zero passes this check and opens the payment
		// screen for the house type.
		if(GrandBankV2.getInstance().houseDays < 0) return;
        GrandBankV2.getInstance().loadFragment(GrandBankV2RealEstatePayment.newInstance(GrandBankV2RealEstatePayment.RealEstateType.house));
    }

	@ClickHandler(value=R.id.apartmentPayment, anim = R.anim.clicked, cooldown = 1000)
	private void onApartmentPayment(View v){
		// The same check is applied to apartmentDays before the apartment payment screen is
		// opened.
		if(GrandBankV2.getInstance().apartmentDays < 0) return;
		GrandBankV2.getInstance().loadFragment(GrandBankV2RealEstatePayment.newInstance(GrandBankV2RealEstatePayment.RealEstateType.apartment));
    }

	@ClickHandler(value=R.id.businessPayment, anim = R.anim.clicked, cooldown = 1000)
	private void onBusinessPayment(View v){
		// The same check is applied to businessDays before the business payment screen is opened.
		if(GrandBankV2.getInstance().businessDays < 0) return;
		GrandBankV2.getInstance().loadFragment(GrandBankV2RealEstatePayment.newInstance(GrandBankV2RealEstatePayment.RealEstateType.business));
	}

	/**
	 * Returns empty creation extras, so any view model made through the default factory receives
	 * no arguments from this fragment.
	 */
	@Override
	public CreationExtras getDefaultViewModelCreationExtras() {
		return CreationExtras.Empty.INSTANCE;
    }
}
