/*
 * Shows a tow-truck dialog and offers the player four ways to deal with a stuck vehicle: call a
 * tow truck, use or buy insurance, use a repair kit, or watch an ad. The subscribed open method
 * receives the evacuation cost, the repair-kit count, the insurance status and the insurance
 * value, stores them, inflates the layout and calls init. init binds the views, writes the price,
 * and styles the insurance and repair-kit buttons from the stored values. Most button handlers
 * close the dialog before opening a confirmation dialog, sending an RPC or logging an analytics
 * event. isShow blocks a second open while the dialog is visible, and onDestroy unbinds the views,
 * cancels any insurance countdown and removes the view.
 */
package com.telvinia.cr.hud.difficult_situations;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import analytics.Analytics;
import com.google.android.material.card.MaterialCardView;
import touch.ConsumeTouchListener;
import com.telvinia.cr.hud.difficult_situations.views.RepairKitConfirmation;
import com.telvinia.cr.hud.difficult_situations.views.TowTruckConfirmation;
import com.telvinia.cr.hud.difficult_situations.views.UseInsuranceConfirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import coins.CoinsFormatter;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;
import click.ClickHandler;
import countdown.InsuranceTickTask;
import inject.AnimRes;
import inject.BindView;

import strings.StringResources;

import utils.TimeFormatter;
import ui.ViewUtils;

@RpcNamespace(namespace = "towtruck")
public class GrandTowTruck implements Screen, Closeable {
    @AnimRes(R.anim.btn_click)
    private Animation btnAnimClick;
    @BindView(R.id.btn_get_insurance)
    private MaterialCardView btnGetInsurance;
    @BindView(R.id.btn_repair_kit)
    private MaterialCardView btnRepairKit;
    /**
     * Coin price shown on the tow-truck price label and passed on to TowTruckConfirmation when the
     * player calls the tow truck.
     */
    private int evacuationCost;
    /**
     * Status 0 shows the get-insurance label, and status 1 shows insuranceValue as plain text.
     * Status 2 treats insuranceValue as seconds left and runs a countdown; any other value leaves
     * the insurance button as the layout has it.
     */
    private int insuranceStatus;
    private int insuranceValue;
    @BindView(R.id.image_view_insurance_background)
    private AppCompatImageView ivInsuranceBackground;
    @BindView(R.id.image_view_repair_kit_background)
    private AppCompatImageView ivRepairKitBackground;
    /**
     * Set as the last step of init and cleared in onDestroy. While it is true, open returns at
     * once, so a second open event keeps the values already on screen.
     */
    private boolean isShow = false;
    private ViewBinder binding;
    private int repairKits;
    private View rootView;
    private CountDownTimer timer;
    @BindView(R.id.text_view_insurance)
    public AppCompatTextView tvInsurance;
    @BindView(R.id.text_view_insurance_value)
    private AppCompatTextView tvInsuranceValue;
    @BindView(R.id.text_view_repair_kit)
    private AppCompatTextView tvRepairKit;
    @BindView(R.id.text_view_repair_kit_value)
    private AppCompatTextView tvRepairKitValue;
    @BindView(R.id.text_view_tow_truck_price)
    private AppCompatTextView tvTowTruckPrice;

    /**
     * Registers the instance with the event bus and the screen registry as soon as it is
     * constructed, before any view exists.
     */
    public GrandTowTruck() {
        EventBus.getInstance().register(this);
        ScreenRegistry.INSTANCE.register(this);
    }

    /**
     * Reports every touch as consumed, because isTouchConsumed returns true whatever view or event
     * it gets.
     */
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return isTouchConsumed(view, motionEvent);
    }

    /**
     * Splits a count of seconds into days, hours, minutes and seconds. For example, 90061 gives
     * 90061/86400 = 1 day, (90061%86400)/3600 = 1 hour, (90061%3600)/60 = 1 minute and 90061%60 =
     * 1 second.
     */
    public final String formatTime(long totalSeconds) {
        return TimeFormatter.format(totalSeconds / 86400L, (totalSeconds % 86400L) / 3600L, (totalSeconds % 3600L) / 60L, totalSeconds % 60L);
    }

    private static boolean isTouchConsumed(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Fixed sample calls to open. The first preset has one kit and no insurance, and the second
     * has no kits and status 1 with value 1. The third has no kits and status 2 with 700000
     * seconds to count down.
     */
    private void openPreset0() {
        open(4444, 1, 0, 0);
    }

    private void openPreset1() {
        open(4444, 0, 1, 1);
    }

    private void openPreset2() {
        open(4444, 0, 2, 700000);
    }

    /**
     * Closing first is harmless for the cost that is passed on, because onDestroy leaves
     * evacuationCost and the other stored values untouched.
     */
    @ClickHandler(cooldown = 1000, value = R.id.btn_call_tow_truck)
    private void onCallTowTruckClickButton(View view) {
        view.startAnimation(btnAnimClick);
        close();
        TowTruckConfirmation.getInstance().open(evacuationCost);
    }

    @ClickHandler(cooldown = 1000, value = R.id.btn_get_insurance)
    private void onGetInsuranceClickButton(View view) {
        view.startAnimation(btnAnimClick);
        close();
        // With no insurance, the click only logs an analytics event after closing. Any other
        // status opens the use-insurance confirmation with the RPC name it should send.
        if (insuranceStatus == 0) {
            Analytics.track("towtruck_clickBuyInsurance");
        } else {
            UseInsuranceConfirmation.getInstance().open("towtruck_useInsurance", null);
        }
    }

    @ClickHandler(cooldown = 1000, value = R.id.btn_get_insurance_free)
    private void onGetInsuranceFreeClickButton(View view) {
        view.startAnimation(btnAnimClick);
        close();
        NvEventQueueActivity.sendRPC(new RpcMessage("towtruck_useRepairKitAd"));
    }

    @ClickHandler(cooldown = 1000, value = R.id.btn_see_all_boosts)
    private void onGetTowTruckFreeClickButton(View view) {
        view.startAnimation(btnAnimClick);
        close();
        NvEventQueueActivity.sendRPC(new RpcMessage("towtruck_requestEvacuationAd"));
    }

    @ClickHandler(cooldown = 1000, value = R.id.btn_repair_kit)
    private void onRepairKitClickButton(View view) {
        // With no kits the click does nothing at all: there is no animation, the dialog stays open
        // and no confirmation appears. This matches the greyed-out style set by updateRepairKit.
        if (repairKits <= 0) {
            return;
        }
        view.startAnimation(btnAnimClick);
        close();
        RepairKitConfirmation.getInstance().open();
    }

    @Subscribe
    private void open(int evacuationCost, int repairKits, int insuranceStatus, int insuranceValue) {
        // Returning here drops the new values as well, so the stored fields change only when the
        // dialog is actually being shown.
        if (isShow) {
            return;
        }
        this.evacuationCost = evacuationCost;
        this.repairKits = repairKits;
        this.insuranceStatus = insuranceStatus;
        this.insuranceValue = insuranceValue;
        init(ViewUtils.inflate(getLayoutId()));
    }

    private void startTimer() {
        // Multiplying by a long keeps large second counts from overflowing int. For example,
        // 3000000 seconds would be 3000000000 ms, which is past the int range.
        long durationMs = insuranceValue * 1000L;
        timer = new CountDownTimer(durationMs, 1000L) {
            @Override
            public final void onFinish() {
                tvInsurance.setText("00:00");
            }

            @Override
            public final void onTick(long millisUntilFinished) {
                // Posts an InsuranceTickTask with the whole seconds left to the activity's UI
                // thread; 4500 ms left gives 4.
                NvUtil.getInstance().getActivity().runOnUiThread(new InsuranceTickTask(GrandTowTruck.this, millisUntilFinished / 1000L));
            }
        }.start();
    }

    private void stopTimer() {
        // Called before each new countdown and on destroy, so an earlier timer never keeps writing
        // into tvInsurance after it is replaced or the view is gone.
        CountDownTimer countDownTimer = timer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            timer = null;
        }
    }

    private void updateInsurance() {
        // Any running countdown is cancelled first, so only status 2 ends up with a live timer.
        stopTimer();
        if (insuranceStatus == 0) {
            btnGetInsurance.setCardBackgroundColor(Color.parseColor("#FFDE79"));
            ivInsuranceBackground.setImageResource(R.drawable.bg_tow_truck_active_button);
            tvInsurance.setText(StringResources.getString(R.string.tow_truck_get_insurance));
            tvInsuranceValue.setVisibility(View.GONE);
        } else if (insuranceStatus == 1 || insuranceStatus == 2) {
            if (insuranceStatus == 1) {
                btnGetInsurance.setCardBackgroundColor(Color.parseColor("#FFDE79"));
                ivInsuranceBackground.setImageResource(R.drawable.bg_tow_truck_active_button);
                tvInsurance.setText(StringResources.getString(R.string.tow_truck_insurance));
                tvInsuranceValue.setVisibility(View.VISIBLE);
                AppCompatTextView appCompatTextView = tvInsuranceValue;
                appCompatTextView.setText(insuranceValue + "");
            } else {
                tvInsuranceValue.setVisibility(View.GONE);
                // With status 2, a value of 0 styles the button as inactive. The countdown still
                // starts, with zero duration.
                if (insuranceValue == 0) {
                    btnGetInsurance.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                    ivInsuranceBackground.setImageResource(R.drawable.bg_tow_truck_disactive_button);
                } else {
                    btnGetInsurance.setCardBackgroundColor(Color.parseColor("#FFDE79"));
                    ivInsuranceBackground.setImageResource(R.drawable.bg_tow_truck_active_button);
                }
                // The timer reads insuranceValue as the number of seconds left, and its ticks
                // update tvInsurance through InsuranceTickTask.
                startTimer();
            }
        }
    }

    private void updateRepairKit() {
        // The count text is set before the branch, so the number is there even when the zero case
        // hides the label.
        AppCompatTextView appCompatTextView = tvRepairKitValue;
        appCompatTextView.setText(repairKits + "");
        if (repairKits > 0) {
            btnRepairKit.setCardBackgroundColor(Color.parseColor("#79C550"));
            ivRepairKitBackground.setImageResource(R.drawable.bg_tow_truck_repair_kit_button);
            tvRepairKit.setText(StringResources.getString(R.string.tow_truck_repair_kit));
            tvRepairKitValue.setVisibility(View.VISIBLE);
            return;
        }
        btnRepairKit.setCardBackgroundColor(Color.parseColor("#99FFFFFF"));
        ivRepairKitBackground.setImageResource(R.drawable.bg_tow_truck_disactive_button);
        tvRepairKit.setText(StringResources.getString(R.string.tow_truck_not_available));
        tvRepairKitValue.setVisibility(View.GONE);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_tow_truck;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        // rootView is kept so that getView, show and remove all work on the inflated view.
        rootView = view;
        // Swallow touches so they don't pass through the screen
        view.setOnTouchListener(new ConsumeTouchListener(10));
        // Binding must come before the lines below, because it fills the BindView and AnimRes
        // fields that they and the click handlers use.
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = viewBinder;
        AppCompatTextView appCompatTextView = tvTowTruckPrice;
        StringBuilder builder = new StringBuilder();
        // CoinsFormatter writes evacuationCost into the price label, using a fresh builder, a
        // space and the currency string resource.
        CoinsFormatter.setFormatted(evacuationCost, builder, " ", R.string.currency_0, appCompatTextView);
        updateInsurance();
        updateRepairKit();
        ViewUtils.show(rootView);
        // The flag is set only after the view is shown; until then, a repeated open is not
        // blocked.
        isShow = true;
    }

    @ClickHandler(cooldown = 1000, value = R.id.iv_dialog_close)
    public void onCloseBtnClick(View view) {
        view.startAnimation(btnAnimClick);
        close();
    }

    @Override
    public void onDestroy() {
        // The binder is unbound but not cleared here, and rootView also stays set after removal.
        ViewBinder viewBinder = binding;
        if (viewBinder != null) {
            viewBinder.unbind();
        }
        stopTimer();
        ViewUtils.remove(rootView);
        isShow = false;
    }
}
