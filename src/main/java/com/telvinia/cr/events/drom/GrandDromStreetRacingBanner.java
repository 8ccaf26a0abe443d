/*
 * Shows the street race banner or race-start screen when a show event arrives through the
 * EventBus. It has one start button whose label and analytics event depend on the isBanner flag.
 * The first event inflates and inits the layout, and close removes it so the next event can
 * rebuild it. The rating button closes this screen and sends a dromStreetRace_getRating RPC.
 */
package com.telvinia.cr.events.drom;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import strings.StringResources;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import analytics.Analytics;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import registry.ScreenRegistry;

import ui.ViewUtils;

@RpcNamespace(namespace = "dromStreetRaceBanner")
public class GrandDromStreetRacingBanner implements Screen, Closeable {

    @BindView(R.id.text_view_start)
    private AppCompatTextView textStart;

    private ViewBinder binding;

    private View rootView;
    private boolean isShow = false;
    private boolean isBanner = false;

    public GrandDromStreetRacingBanner() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    @Subscribe
    private void show(boolean isBanner) {
        // The flag is stored even while the screen is showing. The start label set in init stays
        // as it was, but onStartClick reads the new value.
        this.isBanner = isBanner;

        if (!isShow) {
            init(ViewUtils.inflate(getLayoutId()));
        }
    }

    private void showRaceStart() {
        show(false);
    }

    private void showBanner() {
        show(true);
    }

    @Override
    public void init(View view) {
        isShow = true;
        rootView = view;
        rootView.setOnTouchListener((touchedView, event) -> true);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // true picks the continue-route label, false the start-racing label.
        textStart.setText(StringResources.getString(isBanner ? R.string.drom_street_racing_btn_continue_route : R.string.drom_street_racing_btn_start_racing));

        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        isShow = false;
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.remove(rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_drom_street_racing_banner;
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.btn_close)
    private void onCloseClick(View view) {
        close();
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.btn_start)
    private void onStartClick(View view) {
        // Closes first, then logs the action taken: dromStreetRace_getRaceGps for the banner and
        // dromStreetRace_startRace otherwise.
        close();
        if (isBanner) {
            Analytics.track("dromStreetRace_getRaceGps");
        } else {
            Analytics.track("dromStreetRace_startRace");
        }
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.btn_rating)
    private void onRatingClick(View view) {
        close();
        NvEventQueueActivity.sendRPC(new RpcMessage("dromStreetRace_getRating"));
    }
}
