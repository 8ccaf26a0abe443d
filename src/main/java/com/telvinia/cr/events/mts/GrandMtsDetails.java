/*
 * Shows a details view over the screen. Its connect button logs an analytics event and opens the
 * URL constant through an ACTION_VIEW intent. Unlike the other screens in this package, it does
 * not subscribe to the event bus. A caller constructs it, which registers it with ScreenRegistry,
 * and then calls open to inflate, bind and attach the layout. The close button and close() both go
 * through onDestroy, which unbinds and detaches the view.
 */
package com.telvinia.cr.events.mts;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import analytics.Analytics;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;
import click.ClickHandler;
import registry.ScreenRegistry;
import screen.Closeable;
import screens.Screen;
import ui.ViewUtils;

public class GrandMtsDetails implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;

    private final static String URL = "https://partner.example/tariffs/offer";

    public GrandMtsDetails() {
        ScreenRegistry.instance.register(this);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_mts_details_view;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View v) {
        rootView = v;

        // Consume all touches so they don't reach the views underneath
        v.setOnTouchListener((view, event) -> true);
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, v);
        this.binding = binding;

        ViewUtils.attach(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }

    public void open() {
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = R.id.iv_dialog_close, anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.btn_connect, anim = 2130771986, cooldown = 1000)
    private void onConnectBtnClick(View view) {
        Analytics.track("mts_clickUrl");

        gotoBrowser();
    }

    private void gotoBrowser() {
        // The intent is started from the activity that NvUtil holds, and the system chooses which
        // app handles it.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
        NvUtil.getInstance().getActivity().startActivity(browserIntent);
    }
}
