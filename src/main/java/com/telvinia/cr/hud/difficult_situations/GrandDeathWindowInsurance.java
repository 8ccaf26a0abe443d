/*
 * Shows a dialog that offers insurance either as a number of uses or as a number of days, opened
 * by the open event under the deathWindow namespace. open stores both counts and both costs,
 * closes any view it already shows, then inflates the layout and calls init. init fills in both
 * offers, styling each button green with a get label when its cost is zero or less, or yellow with
 * the price otherwise. Clicking an offer closes the dialog and, based on that offer's count,
 * either sends the request directly or opens a purchase confirmation, with type 0 for uses and 1
 * for days.
 */
package com.telvinia.cr.hud.difficult_situations;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.hud.difficult_situations.views.BuyInsuranceConfirmation;
import com.telvinia.hud.pause.BetSender;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import strings.StringResources;

import ui.ViewUtils;

@RpcNamespace(namespace = "deathWindowInsurance")
public class GrandDeathWindowInsurance implements Screen, Closeable {

    @BindView(R.id.text_view_insurance_count)
    private AppCompatTextView tvInsuranceCount;
    @BindView(R.id.text_view_insurance_btn_count)
    private AppCompatTextView tvInsuranceBtnCount;
    @BindView(R.id.image_view_insurance_btn_count)
    private AppCompatImageView ivInsuranceBtnCount;
    @BindView(R.id.btn_insurance_count)
    private MaterialCardView btnInsuranceCount;

    /**
     * Read by init for the use-count button's label and style and passed as the cost when that
     * button is clicked.
     */
    private int insuranceUsageCost;
    private int insuranceUsageCount;

    @BindView(R.id.text_view_insurance_time)
    private AppCompatTextView tvInsuranceTime;
    @BindView(R.id.text_view_insurance_btn_time)
    private AppCompatTextView tvInsuranceBtnTime;
    @BindView(R.id.image_view_insurance_btn_time)
    private AppCompatImageView ivInsuranceBtnTime;
    @BindView(R.id.btn_insurance_time)
    private MaterialCardView btnInsuranceTime;

    /**
     * A count of zero or less makes the days button send its request directly instead of opening
     * the confirmation.
     */
    private int insuranceDaysCount;
    private int insuranceDaysCost;

    private View rootView;
    private ViewBinder binding;

    /**
     * Registering here lets open receive events; no view exists until open runs.
     */
    public GrandDeathWindowInsurance() {
        EventBus.getInstance().register(this);
        ScreenRegistry.INSTANCE.register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_insurance;
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Returning true consumes every touch on the root view, so touches never reach views
     * underneath the dialog.
     */
    public static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    private void getInsurance(int cost, int type, boolean freeInsurance) {
        // The free path sends the request at once with the type and event name; otherwise the
        // confirmation dialog gets the cost as well.
        if (freeInsurance) {
            BetSender.sendRequest(type, "deathWindow_buyInsurance");
        } else {
            BuyInsuranceConfirmation.getInstance().open(cost, type, "deathWindow_buyInsurance");
        }
    }

    private void openWithCosts() {
        open(10, 100, 7, 200);
    }

    private void openFree() {
        open(10, 0, 7, 0);
    }

    @Subscribe
    private void open(int insuranceUsageCount, int insuranceUsageCost, int insuranceDaysCount, int insuranceDaysCost) {
        this.insuranceUsageCount = insuranceUsageCount;
        this.insuranceUsageCost = insuranceUsageCost;
        this.insuranceDaysCount = insuranceDaysCount;
        this.insuranceDaysCost = insuranceDaysCost;
        // An already shown dialog is removed first, so a second open replaces it instead of
        // stacking views.
        if (rootView != null) {
            close();
        }
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void init(View view) {
        rootView = view;
        view.setOnTouchListener(GrandDeathWindowInsurance::consumeTouch);

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;

        // The counts go into formatted strings, so the texts follow the current values on every
        // open.
        tvInsuranceCount.setText(StringResources.getFormattedString(R.string.death_window_insurance_count, insuranceUsageCount));
        tvInsuranceTime.setText(StringResources.getFormattedString(R.string.tow_truck_insurance_time, insuranceDaysCount));

        // A cost of zero or less shows the get label without a price.
        if (insuranceUsageCost <= 0) {
            tvInsuranceBtnCount.setText(StringResources.getString(R.string.tow_truck_insurance_get));
            btnInsuranceCount.setCardBackgroundColor(Color.parseColor("#79C550"));
            ivInsuranceBtnCount.setImageResource(R.drawable.bg_tow_truck_repair_kit_button);
        } else {
            tvInsuranceBtnCount.setText(StringResources.getFormattedString(R.string.tow_truck_insurance_buy, insuranceUsageCost));
            btnInsuranceCount.setCardBackgroundColor(Color.parseColor("#FFDE79"));
            ivInsuranceBtnCount.setImageResource(R.drawable.bg_tow_truck_active_button);
        }

        // The days button follows the same rule as the use-count button, using its own cost.
        if (insuranceDaysCost <= 0) {
            tvInsuranceBtnTime.setText(StringResources.getString(R.string.tow_truck_insurance_get));
            btnInsuranceTime.setCardBackgroundColor(Color.parseColor("#79C550"));
            ivInsuranceBtnTime.setImageResource(R.drawable.bg_tow_truck_repair_kit_button);
        } else {
            tvInsuranceBtnTime.setText(StringResources.getFormattedString(R.string.tow_truck_insurance_buy, insuranceDaysCost));
            btnInsuranceTime.setCardBackgroundColor(Color.parseColor("#FFDE79"));
            ivInsuranceBtnTime.setImageResource(R.drawable.bg_tow_truck_active_button);
        }

        ViewUtils.addToScreen(rootView);
    }

    @Override
    public void onDestroy() {
        // The check skips unbinding when no view has been bound yet.
        if (binding != null)
            binding.unbind();
        ViewUtils.removeFromScreen(rootView);
    }

    @ClickHandler(value = R.id.iv_dialog_close, anim = 2130771986, cooldown = 1000)
    public void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.btn_insurance_count, anim = 2130771986, cooldown = 1000)
    public void onGetInsuranceCountBtnClick(View view) {
        // The dialog closes before the request or the confirmation starts.
        close();
        // Type 0 selects the use-count offer; the direct request is chosen when the count is zero
        // or less.
        getInsurance(insuranceUsageCost, 0, insuranceUsageCount <= 0);
    }

    @ClickHandler(value = R.id.btn_insurance_time, anim = 2130771986, cooldown = 1000)
    public void onGetInsuranceTimeBtnClick(View view) {
        close();
        // Type 1 selects the days offer; the direct request is chosen when the day count is zero
        // or less.
        getInsurance(insuranceDaysCost, 1, insuranceDaysCount <= 0);
    }
}
