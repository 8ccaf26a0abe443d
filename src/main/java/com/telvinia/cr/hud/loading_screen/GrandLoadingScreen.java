/*
 * Shows the animated loading screen and reacts to loading states until it fades itself out. The
 * constructor stores itself in the static instance, then inflates and binds the layout.
 * setLoadingState hands each state to applyState on the UI thread. applyState sets the subtitle
 * text and closes the screen for two particular states, one of which also opens a
 * GrandConnectionScreen when none is active. Closing fades the root, then runs onDestroy, removes
 * the view and clears the static instance.
 */
package com.telvinia.cr.hud.loading_screen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.telvinia.cr.hud.GrandConnectionScreen;
import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import loading.LoadingState;

import battery.BatteryMonitor;

import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import ui.ViewUtils;

public class GrandLoadingScreen implements Screen {

    /**
     * Holds the most recently constructed screen and becomes null once that screen has finished
     * closing, so getInstance can return null.
     */
    private static GrandLoadingScreen instance;

    @BindView(R.id.ls_logo)
    private AppCompatImageView logoView;
    @BindView(R.id.ls_title)
    private AppCompatTextView titleView;
    @BindView(R.id.ls_subtitle)
    private AppCompatTextView subTitleView;

    private ViewBinder binding;
    private View rootView;

    public GrandLoadingScreen() {
        instance = this;
        init(ViewUtils.inflate(getLayoutId()));
    }

    public static GrandLoadingScreen getInstance() {
        return instance;
    }

    public static void applyLoadingState (GrandLoadingScreen instance, LoadingState loadingState) {
        instance.applyState(loadingState);
    }

    private void applyState(LoadingState state) {
        subTitleView.setText(state.text);
        // States are matched by their position in LoadingState
        int ordinal = state.ordinal();
        // Ordinal 4 is the fifth constant. The connection screen is created only when none is
        // already active, so a repeated state does not open a second one.
        if (ordinal == 4) {
            close();
            if (!GrandConnectionScreen.isActive()) {
                new GrandConnectionScreen();
            }
        } else if (ordinal == 5) {
            close();
        }
    }

    public void close() {
        // The fade waits 1000 ms and then lasts 1000 ms, so cleanup runs about two seconds after
        // close is called.
        rootView.animate()
                .alpha(0f)
                .setDuration(1000)
                .setStartDelay(1000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        onDestroy();
                        ViewUtils.remove(rootView);
                        // Cleared after removal unless a newer screen has taken its place.
                        if (instance == GrandLoadingScreen.this) {
                            instance = null;
                        }
                    }
                })
                .start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_loading_screen;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;

        (this.binding = new ViewBinder()).bind(NvUtil.getInstance().getActivity(), this, this.rootView);

        Glide.with(NvUtil.getInstance().getActivity())
                .asGif()
                .load(R.raw.animated_logo)
                .into(this.logoView);

        // 0x66FFFFFF is white at alpha 0x66, about 40 percent, so each gradient runs between
        // opaque white and translucent white.
        ViewUtils.applyGradient(titleView, Color.WHITE, 0x66FFFFFF);
        ViewUtils.applyGradient(subTitleView, Color.WHITE, 0x66FFFFFF);
    }

    @Override
    public void onDestroy() {
        // Creates the shared BatteryMonitor on first use. Its receiver is then registered with the
        // application context for battery-changed broadcasts, so battery tracking starts when this
        // screen is torn down.
        if (BatteryMonitor.instance == null) {
            BatteryMonitor.instance = new BatteryMonitor();
        }
        BatteryMonitor monitor = BatteryMonitor.instance;
        Context context = GrandMobileApp.getInstance();
        IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        context.registerReceiver(monitor.receiver, filter);
        if (binding != null)
            binding.unbind();
    }

    public void setLoadingState(LoadingState state) {
        // applyState changes views, so it is posted to the UI thread, and this method can
        // therefore be called from any thread.
        NvEventQueueActivity.getInstance().runOnUiThread(() -> applyLoadingState(GrandLoadingScreen.this, state));
    }
}
