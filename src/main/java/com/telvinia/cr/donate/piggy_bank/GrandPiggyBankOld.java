/*
 * Displays the older piggy bank screen, whose contents arrive later through the setData bridge
 * call: profit multiplier, balance against maximum, minimum break percentage and price. The
 * constructor registers with ScreenManager and the EventBus, then inflates and attaches the view
 * immediately, so the screen is shown before any data arrives. A break button appears only once
 * the balance reaches the minimum share of the maximum. Pressing it closes the screen and sends a
 * piggyBank_break RPC. close is also a bridge method, so the other side of the bridge can dismiss
 * the screen.
 */
package com.telvinia.cr.donate.piggy_bank;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import analytics.Analytics;

import formatting.NumberFormatter;

import strings.StringResources;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import registry.ScreenRegistry;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import ui.ViewUtils;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "piggyBankOld")
public class GrandPiggyBankOld implements Screen, Closeable {
    @BindView(R.id.pb_benefit)
    private AppCompatTextView benefitView;
    @BindView(R.id.pb_balance)
    private AppCompatTextView balanceView;
    @BindView(R.id.pb_max)
    private AppCompatTextView maxView;
    @BindView(R.id.pb_min_info)
    private AppCompatTextView minInfo;
    @BindView(R.id.pb_progress)
    private ZzHorizontalProgressBar progressBar;
    @BindView(R.id.pb_btn)
    private MaterialCardView breakBtn;
    @BindView(R.id.pb_empty_btn)
    private LinearLayoutCompat emptyContainer;
    @BindView(R.id.price_text)
    private AppCompatTextView priceView;
    @BindView(R.id.price_text_1)
    private AppCompatTextView price1View;

    private ViewBinder binding;
    private View rootView;

    public GrandPiggyBankOld() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_piggy_bank_old;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Every touch on the root is consumed, so nothing behind the screen reacts while it is
        // open.
        rootView.setOnTouchListener(GrandPiggyBankOld::consumeTouch);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        Analytics.logEvent("piggyBank_getData");
        ViewUtils.attach(this.rootView);
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);

        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @ClickHandler(value = R.id.pb_close_btn, cooldown = 1000, anim = R.anim.click_animation)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.pb_btn, cooldown = 1000, anim = R.anim.click_animation)
    private void onBreakBtnClick(View view) {
        // The screen is closed before the break request is sent, and the RPC carries no arguments.
        close();
        NvEventQueueActivity.sendRPC(new RpcMessage("piggyBank_break"));
    }

    @Subscribe
    private void setData(int pbProfit, int balance, int max, int minPercent, int price) {
        // The multiplier gets an x prefix, so 3 shows as x3. The percent sign is appended after
        // the formatted minimum text rather than being part of the string resource.
        benefitView.setText("x" + pbProfit);
        balanceView.setText(NumberFormatter.format(balance));
        maxView.setText(StringResources.format(R.string.max_format, NumberFormatter.format(max)));
        minInfo.setText(StringResources.format(R.string.piggy_bank_min, Integer.valueOf(minPercent)) + "%");
        priceView.setText(NumberFormatter.format(price));
        price1View.setText(NumberFormatter.format(price));
        progressBar.setMax(max);
        progressBar.setProgress(balance);
        progressBar.invalidate();

        // Example: balance 300 and max 1000 give 30 percent, which meets a minPercent of 25 and
        // shows the break button. With max 0 the double division gives NaN when balance is also 0,
        // which fails the test and shows the empty container, or Infinity when balance is
        // positive, which passes.
        final double percent = ((double) balance / max) * 100;

        // Exactly one of the two controls is visible: the break button once the threshold is
        // reached, otherwise the empty container.
        if (percent >= minPercent) {
            emptyContainer.setVisibility(View.GONE);
            breakBtn.setVisibility(View.VISIBLE);
        } else {
            emptyContainer.setVisibility(View.VISIBLE);
            breakBtn.setVisibility(View.GONE);
        }
    }

    // Swallows every touch so it does not reach the views behind this screen.
    public static boolean consumeTouch(View v, MotionEvent e) {
        return true;
    }
}
