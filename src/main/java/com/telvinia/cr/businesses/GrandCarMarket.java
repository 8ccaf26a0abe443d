/*
 * Shows a car-market offer screen and turns its button presses into outgoing RPC actions. The
 * constructor registers the instance with the event bus, the screen registry and the pause
 * dispatcher. show inflates and binds the layout only when the screen is not already shown, then
 * fills in the name, price, owner and plate number. close plays a closing animation and then
 * detaches and unbinds that view. onPause hides or shows the root view to follow HudState.hidden.
 */
package com.telvinia.cr.businesses;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import animation.AnimationHelper;

import binder.ViewBinder;

import click.ClickHandler;

import com.telvinia.cr.businesses.test_drive.GrandTestDriveButton;
import com.telvinia.launcher.R;
import ui.ViewUtils;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import coins.CoinsFormatter;

import inject.AnimRes;
import inject.BindView;

import pause.PauseDispatcher;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import screen.Closeable;
import screen.Pausable;
import screens.Screen;

import uiutils.HudState;

import registry.ScreenRegistry;

/**
 * The namespace matches the carMarket_ prefix of the action names sent by the click handlers
 * below.
 */
@RpcNamespace(namespace = "carMarket")
public class GrandCarMarket implements Screen, Closeable, Pausable {

    @BindView(R.id.car_name)
    private AppCompatTextView nameView;
    @BindView(R.id.car_price)
    private AppCompatTextView priceView;
    @BindView(R.id.car_owner)
    private AppCompatTextView ownerView;
    @BindView(R.id.car_number)
    private AppCompatTextView numberView;
    @BindView(R.id.car_test_drive)
    private LinearLayoutCompat testDriveView;
    @AnimRes(R.anim.btn_click)
    private Animation btnClickAnim;
    /**
     * Stays null until the first init, which is why onDestroy and close check it before unbinding.
     */
    private ViewBinder binding;
    private View rootView;
    /**
     * True from a show until the next close; show inflates only while it is false, and close does
     * nothing while it is false.
     */
    private boolean isShow = false;
    /**
     * Only init reads this, so a show that arrives while the screen is already open stores the new
     * value but leaves the test-drive button as it was.
     */
    private boolean isDromTestDrive = false;

    public GrandCarMarket() {
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
        PauseDispatcher.getInstance().register(this);
    }

    /**
     * Each call builds a new GrandTestDriveButton with the given text and price, and no reference
     * to it is kept here.
     */
    @Subscribe
    public void testDriveButton(final String text, final int price) {
        new GrandTestDriveButton().open(text, price);
    }

    private static void postShowEvent() {
        EventBus.getInstance().post("carMarket_show", 1000000, "BMW", "John",
                "AA7777", true);
    }

    private static void postTestDriveEvent() {
        EventBus.getInstance().post("carMarket_testDriveButton", "text", 1000000);
    }

    /**
     * The three click handlers work alike: play the shared click animation, then send an
     * RpcMessage that carries only its action name.
     */
    @ClickHandler(cooldown = 2000, value = R.id.car_buy)
    private void onBuyBtnClick(View view) {
        view.startAnimation(btnClickAnim);
        final RpcMessage rpcMessage = new RpcMessage();
        rpcMessage.setAction("carMarket_buy");
        NvEventQueueActivity.sendRPC(rpcMessage);
    }

    @ClickHandler(cooldown = 2000, value = R.id.car_show_pts)
    private void onShowPtsBtnClick(View view) {
        view.startAnimation(btnClickAnim);
        final RpcMessage rpcMessage = new RpcMessage();
        rpcMessage.setAction("carMarket_showPts");
        NvEventQueueActivity.sendRPC(rpcMessage);
    }

    @ClickHandler(cooldown = 2000, value = R.id.car_test_drive)
    private void onTestDriveBtnClick(View view) {
        view.startAnimation(btnClickAnim);
        final RpcMessage rpcMessage = new RpcMessage();
        rpcMessage.setAction("carMarket_testDrive");
        NvEventQueueActivity.sendRPC(rpcMessage);
    }

    @Override
    @Subscribe
    public void close() {
        if (!isShow) {
            return;
        }
        // Cleared before the animation starts, so a show during the animation inflates a fresh
        // view instead of reusing the one being removed.
        isShow = false;
        // The view and binding being closed are captured in locals so the callback detaches
        // exactly these, even if show replaces the fields before the animation ends.
        final View closingView = rootView;
        final ViewBinder closingBinding = binding;
        // 1 plays the closing animation
        AnimationHelper.animate(closingView, 1, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                ViewUtils.detach(closingView);
                if (closingBinding != null) {
                    closingBinding.unbind();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_car_market;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Binding fills the BindView and AnimRes fields from this root, so the text views used
        // below are only valid after this call.
        final ViewBinder binding2 = new ViewBinder();
        binding2.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding2;
        // 0 plays the opening animation
        AnimationHelper.animate(rootView, 0, null);
        ViewUtils.applyTextStyle(nameView, Color.WHITE, 0xFF7D7F7F);
        ViewUtils.applyTextStyle(ownerView, Color.WHITE, 0xFF7D7F7F);
        // The test-drive button's visibility is fixed here, when the view is inflated.
        testDriveView.setVisibility(isDromTestDrive ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onPause() {
        // Before the first show there is no view to hide.
        if (rootView == null) {
            return;
        }
        rootView.setVisibility(HudState.hidden ? View.GONE : View.VISIBLE);
    }

    @Subscribe
    public void show(final int price, final String name, final String owner,
                     final String number, final boolean isDromTestDrive) {
        // Must be stored before init, because init reads it to set the test-drive button's
        // visibility.
        this.isDromTestDrive = isDromTestDrive;
        if (!isShow) {
            final View view = ViewUtils.inflate(getLayoutId());
            init(view);
        }
        // These fields are written on every call, so a repeated show event refreshes an open
        // screen without inflating it again.
        nameView.setText(name);
        CoinsFormatter.setFormatted(price, new StringBuilder(), " ",
                R.string.currency_0, priceView);
        ownerView.setText(owner);
        numberView.setText(number);
        isShow = true;
    }
}
