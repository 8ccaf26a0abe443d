/*
 * Shows an insurance purchase dialog with two offers, one limited by usage count and one by a
 * number of days. The subscribed open method stores each offer's count and cost, closes any dialog
 * already on screen and inflates a fresh one. init fills the labels and styles each offer button
 * as free when its cost is 0 or less, or as paid with its price. Clicking an offer closes the
 * dialog and calls getInsurance with type 0 for the count offer or 1 for the days offer. If that
 * offer's count is 0 or less, the request goes straight to BetSender; otherwise a confirmation
 * dialog opens with the cost.
 */
package com.telvinia.cr.hud.difficult_situations;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;
import touch.ConsumeTouchListener;
import com.telvinia.cr.hud.difficult_situations.views.BuyInsuranceConfirmation;
import com.telvinia.hud.pause.BetSender;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;
import click.ClickHandler;
import inject.BindView;

import strings.StringResources;

import ui.ViewUtils;

@RpcNamespace(namespace = "towtruckInsurance")
public class GrandTowTruckInsurance implements Screen, Closeable {
    @BindView(R.id.btn_insurance_count)
    private MaterialCardView btnInsuranceCount;
    @BindView(R.id.btn_insurance_time)
    private MaterialCardView btnInsuranceTime;
    /**
     * The four values are the count offer's uses and price, and the days offer's days and price,
     * as received by open. A price of 0 or less styles the offer as free.
     */
    private int insuranceDaysCost;
    private int insuranceDaysCount;
    private int insuranceUsageCost;
    private int insuranceUsageCount;
    @BindView(R.id.image_view_insurance_btn_count)
    private AppCompatImageView ivInsuranceBtnCount;
    @BindView(R.id.image_view_insurance_btn_time)
    private AppCompatImageView ivInsuranceBtnTime;
    private ViewBinder binding;
    private View rootView;
    @BindView(R.id.text_view_insurance_btn_count)
    private AppCompatTextView tvInsuranceBtnCount;
    @BindView(R.id.text_view_insurance_btn_time)
    private AppCompatTextView tvInsuranceBtnTime;
    @BindView(R.id.text_view_insurance_count)
    private AppCompatTextView tvInsuranceCount;
    @BindView(R.id.text_view_insurance_time)
    private AppCompatTextView tvInsuranceTime;

    /**
     * Registers the instance with the event bus and the screen registry as soon as it is
     * constructed.
     */
    public GrandTowTruckInsurance() {
        EventBus.getInstance().register(this);
        ScreenRegistry.INSTANCE.register(this);
    }

    /**
     * Reports every touch as consumed, because isTouchConsumed always returns true.
     */
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return isTouchConsumed(view, motionEvent);
    }

    /**
     * For example, a count of 0 with cost 100 sends type 0 at once under "towtruck_buyInsurance".
     * A count of 10 with the same cost opens the confirmation with cost 100, type 0 and that RPC
     * name.
     */
    private void getInsurance(int cost, int insuranceType, boolean skipConfirmation) {
        if (skipConfirmation) {
            BetSender.send(insuranceType, "towtruck_buyInsurance");
        } else {
            BuyInsuranceConfirmation.getInstance().open(cost, insuranceType, "towtruck_buyInsurance");
        }
    }

    private static boolean isTouchConsumed(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * The first preset has both offers paid, at 100 and 200. The second has both offers free.
     */
    private void openPreset0() {
        open(10, 100, 7, 200);
    }

    private void openPreset1() {
        open(10, 0, 7, 0);
    }

    @Subscribe
    private void open(int insuranceUsageCount, int insuranceUsageCost, int insuranceDaysCount, int insuranceDaysCost) {
        this.insuranceUsageCount = insuranceUsageCount;
        this.insuranceUsageCost = insuranceUsageCost;
        this.insuranceDaysCount = insuranceDaysCount;
        this.insuranceDaysCost = insuranceDaysCost;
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
    public int getLayoutId() {
        return R.layout.grand_insurance;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Swallow touches so they don't pass through the screen
        view.setOnTouchListener(new ConsumeTouchListener(9));
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = viewBinder;
        // The count and day labels are formatted from the stored counts. For example, 10 uses and
        // 7 days fill the two string resources with 10 and 7.
        tvInsuranceCount.setText(StringResources.format(R.string.tow_truck_insurance_count, Integer.valueOf(insuranceUsageCount)));
        tvInsuranceTime.setText(StringResources.format(R.string.tow_truck_insurance_time, Integer.valueOf(insuranceDaysCount)));
        // A cost of 0 or less shows the green get label. For example, preset 1 with cost 0 takes
        // this branch, while cost 100 shows the yellow buy label with 100.
        if (insuranceUsageCost <= 0) {
            tvInsuranceBtnCount.setText(StringResources.getString(R.string.tow_truck_insurance_get));
            btnInsuranceCount.setCardBackgroundColor(Color.parseColor("#79C550"));
            ivInsuranceBtnCount.setImageResource(R.drawable.bg_tow_truck_repair_kit_button);
        } else {
            tvInsuranceBtnCount.setText(StringResources.format(R.string.tow_truck_insurance_buy, Integer.valueOf(insuranceUsageCost)));
            btnInsuranceCount.setCardBackgroundColor(Color.parseColor("#FFDE79"));
            ivInsuranceBtnCount.setImageResource(R.drawable.bg_tow_truck_active_button);
        }
        if (insuranceDaysCost <= 0) {
            tvInsuranceBtnTime.setText(StringResources.getString(R.string.tow_truck_insurance_get));
            btnInsuranceTime.setCardBackgroundColor(Color.parseColor("#79C550"));
            ivInsuranceBtnTime.setImageResource(R.drawable.bg_tow_truck_repair_kit_button);
        } else {
            tvInsuranceBtnTime.setText(StringResources.format(R.string.tow_truck_insurance_buy, Integer.valueOf(insuranceDaysCost)));
            btnInsuranceTime.setCardBackgroundColor(Color.parseColor("#FFDE79"));
            ivInsuranceBtnTime.setImageResource(R.drawable.bg_tow_truck_active_button);
        }
        ViewUtils.show(rootView);
    }

    @ClickHandler(anim = R.anim.grand_dialog_screen_close, cooldown = 1000, value = R.id.iv_dialog_close)
    public void onCloseBtnClick(View view) {
        close();
    }

    @Override
    public void onDestroy() {
        // Binding and rootView are null if open never ran or the screen is already closed; then
        // close does nothing.
        ViewBinder viewBinder = binding;
        if (viewBinder != null) {
            viewBinder.unbind();
        }
        ViewUtils.remove(rootView);
        binding = null;
        rootView = null;
    }

    @ClickHandler(anim = R.anim.grand_dialog_screen_close, cooldown = 1000, value = R.id.btn_insurance_count)
    public void onGetInsuranceCountBtnClick(View view) {
        // Closing first is harmless here, because onDestroy clears only binding and rootView and
        // leaves the stored counts and costs that getInsurance reads.
        close();
        getInsurance(insuranceUsageCost, 0, insuranceUsageCount <= 0);
    }

    @ClickHandler(anim = R.anim.grand_dialog_screen_close, cooldown = 1000, value = R.id.btn_insurance_time)
    public void onGetInsuranceTimeBtnClick(View view) {
        close();
        // Type 1 marks the days offer. It skips confirmation only when the day count is 0 or less,
        // whatever its cost.
        getInsurance(insuranceDaysCost, 1, insuranceDaysCount <= 0);
    }
}
