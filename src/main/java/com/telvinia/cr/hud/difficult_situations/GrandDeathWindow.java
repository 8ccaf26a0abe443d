/*
 * Shows a full-screen death panel with the killer's details, a respawn countdown and an insurance
 * button, driven by events under the deathWindow namespace. The show event closes any current
 * view, stores its arguments in fields, then inflates the layout and calls init. init binds the
 * views, restarts the countdown, fills in the insurance and killer texts and adds the view to the
 * screen. Each timer tick switches the insurance button between its inactive and active looks
 * around a 150-second mark. The timer's finish, a completed ad count or the hospital button all
 * close the panel through onDestroy.
 */
package com.telvinia.cr.hud.difficult_situations;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.o_2;

import coins.CoinsFormatter;

import analytics.Analytics;
import com.applovin.impl.LabelPrefix;
import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.hud.difficult_situations.views.UseInsuranceConfirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.AnimRes;
import inject.BindView;

import strings.StringResources;

import utils.TimeFormatter;
import ui.ViewUtils;

@RpcNamespace(namespace = "deathWindow")
public class GrandDeathWindow implements Screen, Closeable {
    @AnimRes(R.anim.btn_click)
    private Animation btnClickAnim;

    @BindView(R.id.text_view_info)
    private AppCompatTextView tvInfo;

    @BindView(R.id.text_view_timer)
    public AppCompatTextView tvTimer;
    @BindView(R.id.text_view_insurance)
    private AppCompatTextView tvInsurance;
    @BindView(R.id.text_view_insurance_value)
    private AppCompatTextView tvInsuranceValue;
    @BindView(R.id.text_view_insurance_free_value)
    private AppCompatTextView tvInsuranceFreeValue;
    @BindView(R.id.image_view_insurance_background)
    private AppCompatImageView ivInsuranceBackground;
    @BindView(R.id.btn_insurance)
    private MaterialCardView btnInsurance;
    /**
     * Created by startTimer and set to null by stopTimer, so only one countdown runs at a time.
     */
    private CountDownTimer timer;
    private int endTime = 0;
    /**
     * Written on each tick of the countdown and false until the first tick, so the insurance
     * button ignores clicks until then.
     */
    private boolean isActiveInsurance = false;

    private View rootView;
    private ViewBinder binding;

    // seconds
    private int seconds;
    /**
     * init reads 0 as no insurance, 1 as insuranceValue in coins and 2 as insuranceValue as a
     * duration in seconds.
     */
    private int insuranceStatus;
    private int insuranceValue;
    private int insuranceAdsWatched;
    private int insuranceAdsRequired;
    private String killerName;
    private String killerWeapon;
    private String killerTime;

    public GrandDeathWindow() {
        EventBus.getInstance().register(this);
        ScreenRegistry.INSTANCE.register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_death_window;
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Returning true consumes every touch on the root view, so touches never reach views
     * underneath the panel.
     */
    public static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    private void showStatus0() {
        show(100, 0, 30, 1, 3, "tester", "AK-47", "15/08/2025");
    }

    private void showStatus1() {
        show(100, 1, 30, 2, 3, "tester", "AK-47", "15/08/2025");

    }

    private void showStatus2() {
        show(100, 2, 30, 3, 3, "tester", "AK-47", "15/08/2025");
    }

    @Subscribe
    private void show(int seconds, int insuranceStatus, int insuranceValue, int insuranceAdsWatched, int insuranceAdsRequired, String killerName, String killerWeapon, String killerTime) {
        close();
        this.seconds = seconds;
        this.insuranceStatus = insuranceStatus;
        this.insuranceValue = insuranceValue;
        this.insuranceAdsWatched = insuranceAdsWatched;
        this.insuranceAdsRequired = insuranceAdsRequired;
        this.killerName = killerName;
        this.killerWeapon = killerWeapon;
        this.killerTime = killerTime;

        init(ViewUtils.inflate(getLayoutId()));
    }

    private void startTimer() {
        // The 1000L literal makes the product a long, so large second counts do not overflow int.
        long millis = seconds * 1000L;

        timer = new CountDownTimer(millis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                int insuranceTime = 120;

                long secondsLeft = millisUntilFinished / 1000;

                // The threshold is 120 + 30 = 150 seconds left; with 200 seconds the button stays
                // inactive for the first 50 ticks, and with 100 it is active from the first tick.
                if (secondsLeft < insuranceTime + 30) {
                    GrandDeathWindow.this.isActiveInsurance = true;
                } else {
                    GrandDeathWindow.this.isActiveInsurance = false;
                }

                // The text and button updates are posted to the activity's UI thread because they
                // change views.
                NvUtil.getInstance().getActivity().runOnUiThread(() -> {

                    if (secondsLeft < insuranceTime + 30) {
                        // In the active phase the shown time is the seconds left minus 120, never
                        // below zero. For example, 140 seconds left shows 00:20 and 100 shows 00:00.
                        tvTimer.setText(StringResources.getFormattedString(R.string.tow_truck_time_is_limited_1, formatTime(Math.max(0L, secondsLeft - insuranceTime))));
                    } else {
                        // Before the active phase the full remainder is shown, for example 170
                        // seconds left as 02:50.
                        tvTimer.setText(StringResources.getFormattedString(R.string.tow_truck_time_is_limited_2, formatTime(secondsLeft)));
                    }

                    updateInsurance();
                });
            }

            @Override
            public void onFinish() {
                // Closes the panel when the countdown reaches zero, after the timer text is set to
                // 00:00.
                tvTimer.setText("00:00");
                close();
            }
        };

        timer.start();
    }

    public final String formatTime(long totalSeconds) {
        // For example, 125 seconds gives 02:05; minutes are not capped, so 6000 seconds gives
        // 100:00.
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            // Clearing the field makes further stopTimer calls do nothing.
            timer = null;
        }
    }


    private void updateAd() {
        // The counter is hidden when no ads are required and is shown as watched/required
        // otherwise.
        tvInsuranceFreeValue.setVisibility(insuranceAdsRequired <= 0 ? View.GONE : View.VISIBLE);
        o_2.e(new StringBuilder().append(insuranceAdsWatched).append("/"), insuranceAdsRequired, tvInsuranceFreeValue);
    }

    @Subscribe
    private void updateAdsWatched(int insuranceAdsWatched, int insuranceAdsRequired) {
        this.insuranceAdsWatched = insuranceAdsWatched;
        this.insuranceAdsRequired = insuranceAdsRequired;
        updateAd();
        // The panel closes only on an exact match, so a watched count above the required count
        // leaves it open.
        if (insuranceAdsWatched == insuranceAdsRequired) {
            close();
        }
    }


    public final void updateInsurance() {
        // While inactive the value text is always hidden, even though init shows it for statuses 1
        // and 2.
        if (isActiveInsurance) {
            btnInsurance.setCardBackgroundColor(Color.parseColor("#FFDE79"));
            ivInsuranceBackground.setImageResource(R.drawable.bg_tow_truck_active_button);
            if (insuranceStatus == 0) {
                tvInsuranceValue.setVisibility(View.GONE);
            } else {
                tvInsuranceValue.setVisibility(View.VISIBLE);
            }
        } else {
            btnInsurance.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
            ivInsuranceBackground.setImageResource(R.drawable.bg_tow_truck_disactive_button);
            tvInsuranceValue.setVisibility(View.GONE);
        }
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void init(View view) {
        rootView = view;
        view.setOnTouchListener(GrandDeathWindow::consumeTouch);

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;

        stopTimer();
        startTimer();

        // A status other than 0, 1 or 2 leaves the insurance texts as the layout defines them.
        if (insuranceStatus == 0) {
            tvInsurance.setText(StringResources.getString(R.string.tow_truck_get_insurance));
            tvInsuranceValue.setVisibility(View.GONE);
        } else if (insuranceStatus == 1) {
            tvInsurance.setText(StringResources.getString(R.string.tow_truck_insurance));
            CoinsFormatter.appendAndSetText(new StringBuilder(), insuranceValue, "", tvInsuranceValue);
            tvInsuranceValue.setVisibility(View.VISIBLE);
        } else if (insuranceStatus == 2) {
            tvInsurance.setText(StringResources.getString(R.string.tow_truck_insurance));
            tvInsuranceValue.setVisibility(View.VISIBLE);
            // Whole days are shown when there is at least one, such as 200000 seconds as 2 days;
            // otherwise the hours are shown, such as 7200 seconds as 2 hours.
            long days = insuranceValue / 86400;
            if (days > 0) {
                tvInsuranceValue.setText(TimeFormatter.format(days, TimeFormatter.Unit.DAYS));
            } else {
                long hours = insuranceValue % 86400 / 3600;
                tvInsuranceValue.setText(TimeFormatter.format(hours, TimeFormatter.Unit.HOURS));
            }
        }

        updateAd();
        updateInsurance();


        // The info text shows the killer label, the killer's name, the weapon label, the weapon
        // and the time, separated by blank lines.
        StringBuilder builder = new StringBuilder();
        LabelPrefix.startLabel(R.string.death_window_killer, "\n\n", builder);
        String info = builder.append(killerName)
                .append("\n\n").append(StringResources.getString(R.string.death_window_weapon)).append("\n").append(killerWeapon)
                .append("\n\n").append(killerTime).toString();
        tvInfo.setText(info);

        // The view is added only after every text is set.
        ViewUtils.addToScreen(rootView);
    }

    @Override
    public void onDestroy() {
        // The check skips unbinding when close runs before any view was bound, as on the first
        // show.
        if (binding != null)
            binding.unbind();
        stopTimer();
        ViewUtils.removeFromScreen(rootView);
    }

    @ClickHandler(value = R.id.btn_free, anim = 2130771986, cooldown = 1000)
    public void onFreeBtnClick(View view) {
        // This handler only records an analytics event.
        Analytics.track("deathWindow_useInsuranceAd");
    }

    @ClickHandler(value = R.id.btn_insurance, cooldown = 1000)
    public void onInsuranceBtnClick(View view) {
        // Clicks outside the active phase are ignored, with no click animation.
        if (!isActiveInsurance) {
            return;
        }

        view.startAnimation(btnClickAnim);
        if (insuranceStatus == 0) {
            Analytics.track("deathWindow_clickBuyInsurance");
        } else {
            // With insurance held, the confirmation dialog opens with this panel passed to it.
            UseInsuranceConfirmation.getInstance().open("deathWindow_useInsurance", this);
        }
    }

    @ClickHandler(value = R.id.btn_hospital, anim = 2130771986, cooldown = 1000)
    public void onGotoHospitalBtnClick(View view) {
        // The panel is closed before the hospital request is sent.
        close();
        NvEventQueueActivity.sendRPC(new RpcMessage("deathWindow_clickHospital"));
    }
}
