/*
 * Shows the top-up screen for one property type, chosen by the BankUpdateType given to
 * newInstance, and sends the chosen number of days to the server over RPC. updateBalance copies
 * that type's consumption, current days and maximum days from GrandBank into fields and paints
 * title, icon, tint, balance and info; it does nothing until the views are bound, so the call made
 * from setUpdateType before the view exists is skipped and onViewCreated repeats it. Typing in the
 * input or tapping a preset updates inputDays and the amount to pay. The top-up button builds a
 * confirmation whose confirm sends bank_replenishmentRealEstate with a type code and inputDays.
 */
package com.telvinia.cr.hud.bank.fragments;

import formatting.NumberFormatter;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.telvinia.cr.hud.bank.BankBaseFragment;
import com.telvinia.cr.hud.bank.GrandBank;
import com.telvinia.cr.hud.bank.views.GrandBankUniversalConfirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mp.BankUpdateType;

import binder.ViewBinder;

import handlers.OnTextChanged;

import inject.AnimRes;
import inject.BindView;

import click.ClickHandler;

import ts.BackCallback;

import dialogs.ConfirmationListener;

import strings.StringResources;

import toast.ToastHelper;

import utils.TimeFormatter;

public class GrandBankRealEstateReplenishmentFragment extends BankBaseFragment {


    @Override
    public int getLayoutId() {
        return R.layout.grand_bank_real_estate_replenishment_fragment;
    }
    private ViewBinder binding;

    /**
     * Called by the back button; supplied by the screen that opened this one.
     */
    private BackCallback onBackListener;

    @BindView(R.id.bank_title)                       private AppCompatTextView  titleView;
    @BindView(R.id.bank_info)                        private AppCompatTextView  infoView;

    @BindView(R.id.bank_mini_icon)                   private AppCompatImageView miniIconView;

    @BindView(R.id.bank_days_container)              private LinearLayoutCompat containerView;

    @BindView(R.id.bank_days)                        private AppCompatTextView  daysView;

    @BindView(R.id.bank_replenishment_input)         private AppCompatEditText  inputView;
    @BindView(R.id.bank_to_pay)                      private AppCompatTextView  toPayView;

    @BindView(R.id.bank_balance)                     private AppCompatTextView bankBalanceView;

    @AnimRes(R.anim.btn_click)                       private Animation btnClickAnim;

    /**
     * The four preset buttons, bound into one list so updateBalance can re-check each against
     * maxDays.
     */
    @BindView({R.id.bank_set_1, R.id.bank_set_5,
                R.id.bank_set_15, R.id.bank_set_29}) private List<AppCompatTextView> setBtns;

    private BankUpdateType updateType;

    /**
     * Days typed or preset in the input, 0 when empty or unparseable; priced against consumption
     * and sent in the RPC.
     */
    int inputDays=0;

    /**
     * These three are copied from GrandBank for the current type by updateBalance and stay 0 until
     * it first runs with views bound.
     */
    int consumption;
    int days;
    int maxDays;

    // Disables a preset button whose day count would exceed the maximum.
    private void updateSetButtonState(AppCompatTextView view) {
        // The button's day count is the first run of digits in its label: a label holding 15 with
        // days 20 and maxDays 30 gives 35 > 30, so it is dimmed and disabled. A label with no
        // digits keeps its current state.
        Pattern pattern = Pattern.compile("\\d+");
        String textWithNumber = view.getText().toString();
        Matcher matcher = pattern.matcher(textWithNumber);
        if (matcher.find()) {
            int number = Integer.parseInt(matcher.group());

            if (days + number > maxDays) {
                view.setAlpha(0.25f);
                view.setEnabled(false);
            } else {
                view.setAlpha(1f);
                view.setEnabled(true);
            }
        }
    }

    /**
     * Type and callback are set through setters on a fresh instance, not through fragment
     * arguments.
     */
    public static GrandBankRealEstateReplenishmentFragment newInstance(BankUpdateType updateType, BackCallback onBackListener) {
        GrandBankRealEstateReplenishmentFragment fragment = new GrandBankRealEstateReplenishmentFragment();
        fragment.setUpdateType(updateType);

        fragment.setOnBackListener(onBackListener);

        return fragment;
    }

    @ClickHandler(cooldown = 1000, value = R.id.back_btn)
    private void onBackBtnClick(View v) {
        // Does nothing when no callback was set.
        if (onBackListener != null)
            onBackListener.onBack();
    }

    @ClickHandler(cooldown = 1000, value = {
            R.id.bank_set_1,
            R.id.bank_set_5,
            R.id.bank_set_15,
            R.id.bank_set_29
    })
    private void onSetBtnClick(View v) {
        v.startAnimation(btnClickAnim);

        // Setting the input's text fires the @OnTextChanged handler below, which updates inputDays
        // and the to-pay amount; the preset does not set inputDays directly.
        switch (v.getId()){
            case R.id.bank_set_1:   inputView.setText("1");
                break;
            case R.id.bank_set_5:   inputView.setText("5");
                break;
            case R.id.bank_set_15:  inputView.setText("15");
                break;
            case R.id.bank_set_29:  inputView.setText("29");
                break;
        }
    }

    @ClickHandler(cooldown = 1000, value = R.id.bank_top_up)
    private void onTopUpBtnClick(View v) {
        v.startAnimation(btnClickAnim);

        // Zero days, which includes an empty or unparseable input, shows the price error toast and
        // builds no confirmation.
        if (inputDays == 0) {
            ToastHelper.show(R.string.sct_price_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            return;
        }

        // Example: inputDays 5 with consumption 120 formats 600 as the price put into the
        // confirmation text.
        String money = NumberFormatter.format(inputDays*consumption);
        String daysString = TimeFormatter.format(inputDays, TimeFormatter.Unit.DAYS);

        Spanned spanned_title = null, spanned_info = null;

        // Each type picks its own title and info strings, with the day string and the price filled
        // into the info.
        switch (updateType){
            case HOUSE_DAYS:
                spanned_title = Html.fromHtml(StringResources.get(R.string.bank_c_house_title), Html.FROM_HTML_MODE_LEGACY);
                spanned_info = Html.fromHtml(StringResources.show(R.string.bank_c_house_info, daysString, money), Html.FROM_HTML_MODE_LEGACY);
                break;
            case APARTMENT_DAYS:
                spanned_title = Html.fromHtml(StringResources.get(R.string.bank_c_apartment_title), Html.FROM_HTML_MODE_LEGACY);
                spanned_info = Html.fromHtml(StringResources.format(R.string.bank_c_apartment_info, daysString, money), Html.FROM_HTML_MODE_LEGACY);
                break;
            case BUSINESS_DAYS:
                spanned_title = Html.fromHtml(StringResources.get(R.string.bank_c_business_title), Html.FROM_HTML_MODE_LEGACY);
                spanned_info = Html.fromHtml(StringResources.show(R.string.bank_c_business_info, daysString, money), Html.FROM_HTML_MODE_LEGACY);
                break;
        }

        // Both stay null when updateType is none of the three property types, so no confirmation
        // is built.
        if (spanned_title ==null || spanned_info == null)
            return;

        new GrandBankUniversalConfirmation(spanned_title, spanned_info,
                new ConfirmationListener() {
                    @Override
                    public void onConfirm() {
                        // The RPC carries two ints in order: the type code, 0 for house, 1 for
                        // apartment, 2 for business, then the day count.
                        RpcMessage rpcMessage = new RpcMessage("bank_replenishmentRealEstate");

                        switch (updateType){
                            case HOUSE_DAYS:       rpcMessage.putInt(0); break;
                            case APARTMENT_DAYS:   rpcMessage.putInt(1); break;
                            case BUSINESS_DAYS:    rpcMessage.putInt(2); break;
                        }

                        // Read from the field when the user confirms, so it is the input's value
                        // at that moment, not when the dialog was built.
                        rpcMessage.putInt(GrandBankRealEstateReplenishmentFragment.this.inputDays);

                        NvEventQueueActivity.sendRPC(rpcMessage);
                    }

                    @Override
                    public void onCancel() {}
                });
    }

    @OnTextChanged(R.id.bank_replenishment_input)
    public void onInputStartingHealth(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Empty text counts as 0, and so does text Integer.parseInt cannot parse, including digit
        // strings too large for an int.
        try {
            inputDays = Integer.parseInt(text.toString().isEmpty() ? "0" : text.toString());
        } catch (NumberFormatException e) {
            inputDays = 0;
        }
        // Recomputed on every edit, e.g. 3 days at consumption 250 shows 750, a space and
        // currency_0.
        toPayView.setText(NumberFormatter.format(inputDays*consumption) + " " + StringResources.get(R.string.currency_0));
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // binding stays null if the view was never created, so unbind only follows a bind.
        if(binding != null)
            binding.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come before updateBalance, whose guard returns early while titleView,
        // infoView or daysView are still null.
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);

        updateBalance();

        GrandBank.getInstance().addFragment(BankUpdateType.BALANCE,this);
    }

    public void setOnBackListener(BackCallback onBackListener) {
        this.onBackListener = onBackListener;
    }

    /**
     * Called from newInstance before any view exists, so this updateBalance call returns at the
     * guard there.
     */
    public void setUpdateType(BankUpdateType updateType) {
        this.updateType = updateType;
        updateBalance();
    }

    @Override
    public void updateBalance() {
        // Skips the calls that come before binding or before a type is set.
        if (titleView == null || infoView == null || daysView == null || updateType == null)
            return;

        switch (updateType) {
            case HOUSE_DAYS:
                titleView.setText(R.string.bank_home_house_1);
                miniIconView.setImageResource(R.drawable.ic_bank_house);
                // Each type also sets its own tint on the days container.
                containerView.setBackgroundTintList(ColorStateList.valueOf(0xFFFFE55D));

                consumption = GrandBank.getInstance().getHouseConsumption();
                days = GrandBank.getInstance().getHouseDays();
                maxDays = GrandBank.getInstance().getHouseMaxDays();
                break;
            case APARTMENT_DAYS:
                    titleView.setText(R.string.bank_home_apartments_1);
                    miniIconView.setImageResource(R.drawable.ic_bank_apartment);
                    containerView.setBackgroundTintList(ColorStateList.valueOf(0xFF7E9AFF));

                    consumption = GrandBank.getInstance().getApartmentConsumption();
                    days = GrandBank.getInstance().getApartmentDays();
                    maxDays = GrandBank.getInstance().getApartmentMaxDays();
                break;
            case BUSINESS_DAYS:
                    titleView.setText(R.string.bank_home_business_1);
                    miniIconView.setImageResource(R.drawable.ic_bank_business);
                    containerView.setBackgroundTintList(ColorStateList.valueOf(0xFFFF5E5E));

                    consumption = GrandBank.getInstance().getBusinessConsumption();
                    days = GrandBank.getInstance().getBusinessDays();
                    maxDays = GrandBank.getInstance().getBusinessMaxDays();
                break;
        }

        daysView.setText(StringResources.show(R.string.bank_days,days, maxDays));
        bankBalanceView.setText(NumberFormatter.format(GrandBank.getInstance().getBankMoney()) + " " + StringResources.get(R.string.currency_0));
        infoView.setText(Html.fromHtml(StringResources.show(R.string.bank_home_info, NumberFormatter.format(consumption)),
                Html.FROM_HTML_MODE_LEGACY));


        // Must follow the switch, since each preset is compared with the days and maxDays just
        // read.
        setBtns.forEach(this::updateSetButtonState);
    }

}
