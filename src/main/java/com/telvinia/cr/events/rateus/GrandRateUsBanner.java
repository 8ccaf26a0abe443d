/*
 * Shows a full-screen rate-the-app prompt as soon as an instance is built: the constructor
 * registers it with ScreenRegistry, inflates the layout and passes the view to init. init blocks
 * touches, binds the ClickHandler methods through ViewBinder and shows the view. Each of the three
 * buttons reports the choice, by RPC for close and no or through Analytics for yes, and then calls
 * close, which unbinds and removes the view.
 */
package com.telvinia.cr.events.rateus;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import analytics.Analytics;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.AppUtils;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;
import rpc.Subscribe;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import ui.ViewUtils;

public class GrandRateUsBanner implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;

    /**
     * Play Store listing opened by the yes button; static and not final, so every instance reads
     * the same value.
     */
    private static String googlePlayUrl = "https://play.google.com/store/apps/details?id=com.telvinia.launcher";

    public GrandRateUsBanner() {
        ScreenRegistry.INSTANCE.register(this);
        init(ViewUtils.inflate(getLayoutId()));
    }


    @Override
    public int getLayoutId() {
        return R.layout.grand_rateus_banner;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;

        // Set before the view is shown, so the overlay blocks input from its first frame.
        rootView.setOnTouchListener(GrandRateUsBanner::consumeTouch);
        binding = new ViewBinder();
        // The ClickHandler methods below have no caller in this class, so they are reached through
        // this bind call; onDestroy undoes it with unbind.
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

        ViewUtils.show(rootView);
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }


    @Override
    public void onDestroy() {
        // binding is null only if init never reached its assignment; the view is still removed in
        // that case.
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.remove(rootView);
    }

    @ClickHandler(value = R.id.grand_rateus_close_btn, anim = R.anim.anim_click_close, cooldown = 1000)
    public void onCloseBtnClick(View view) {
        // Reports the dismissal before closing.
        NvEventQueueActivity.sendRPC(new RpcMessage("rateUs_clickClose"));
        close();
    }

    @ClickHandler(value = R.id.rate_us_no_btn, anim = R.anim.anim_click_close, cooldown = 1000)
    public void onNoBtnClick(View view) {
        NvEventQueueActivity.sendRPC(new RpcMessage("rateUs_clickNo"));
        // Only the no button also passes the decline to AppUtils, together with the activity.
        AppUtils.onRateUsDeclined(NvUtil.getInstance().getActivity());
        close();
    }

    @ClickHandler(value = R.id.rate_us_yes_btn, anim = R.anim.anim_click_close, cooldown = 1000)
    public void onYesBtnClick(View view) {
        // The yes choice goes to Analytics, not an RPC.
        Analytics.track("rateUs_clickYes");
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(googlePlayUrl));
            NvUtil.getInstance().getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        close();
    }

    // Swallows every touch on the root view so it does not reach what lies beneath.
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return isTouchConsumed(view, motionEvent);
    }


    private static boolean isTouchConsumed(View view, MotionEvent motionEvent) {
        // Ignores both arguments and always returns true.
        return true;
    }
}
