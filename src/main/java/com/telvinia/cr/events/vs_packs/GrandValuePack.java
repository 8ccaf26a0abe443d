/*
 * Shows a timed value-pack offer with a live countdown, a Grand Coin amount and a buy button, and
 * routes the purchase by build type. The RPC-callable show stores the offer values and inflates
 * the layout; init binds the views, picks the payment path and starts a one-second Timer that
 * counts endTime down on a background thread and posts each display update to the UI thread. The
 * buy click then goes to store billing, the RuStore donate helper or the session donate call.
 * Every exit path goes through close, which leads to onDestroy to cancel the timer, clear
 * callbacks and detach the view.
 */
package com.telvinia.cr.events.vs_packs;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import billing.PriceResultCallback;

import callback.PriceEvent;

import com.adjust.sdk.ScreenTask;
import com.applovin.impl.BuyLabels;
import com.applovin.impl.sdk.PointSkipOrPackCloseTask;
import com.applovin.impl.sdk.nativeAd.ScreenListener;
import com.telvinia.launcher.R;
import com.telvinia.launcher.network.grand.requests.donate_api.DonateRequests;
import com.telvinia.launcher.utils.Analytics;
import com.telvinia.launcher.utils.ChestViewState;
import com.telvinia.launcher.utils.DonateHelper;
import com.telvinia.launcher.utils.LocaleUtils;
import com.telvinia.launcher.utils.SessionManager;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

import click.ClickHandler;

import touch.ConsumeTouchListener;

import registry.ScreenRegistry;

import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import utils.TimeFormatter;
import ui.ViewUtils;

import rpc.Subscribe;
import rpc.RpcNamespace;
import rpc.EventBus;

import inject.BindView;

import screen.Closeable;
import screens.Screen;

import services.ServiceLocator;

import strings.StringResources;
import formatting.NumberFormatter;
import toast.ToastHelper;

@RpcNamespace(namespace = "valuePack")
public class GrandValuePack
        implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;

    /**
     * vpTime and timerText are bound to the same view id, so both fields refer to one text view.
     */
    @BindView(R.id.gvpd_tv_time)
    private AppCompatTextView vpTime;

    @BindView(R.id.gvpd_tv_time)
    AppCompatTextView timerText;

    @BindView(R.id.gvpd_tv_price_gc)
    private AppCompatTextView gcAmount;

    @BindView(R.id.gvpd_tv_buy)
    private AppCompatTextView buyButtonText;

    /**
     * Remaining seconds of the offer; the timer task reads it and decrements it once per second.
     */
    private int endTime = 0;
    private int gc = 0;
    private Timer vpkTimer;

    private String productId = "";
    /**
     * Amount passed to the non-store purchase calls and shown on the buy button label in those
     * builds.
     */
    private int externalPrice = 0;

    boolean isEuVersion = false;
    boolean isRuStoreVersion = false;
    private ChestViewState billingManager;

    /**
     * Construction only registers for events and RPC; no view exists until show runs.
     */
    public GrandValuePack() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.gvpd_iv_close)
    private void onCloseClick(View btn) {
        close();
    }

    private void onCloseRequested() {
        close();
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.gvpd_btn_buy)
    private void onBuyClick(View btn) {
        // Store billing is used only when isEuVersion is set; otherwise the RuStore flag chooses
        // between DonateHelper and SessionManager.donate, and each branch returns so the billing
        // call below is skipped.
        if (!isEuVersion) {
            if (isRuStoreVersion) {
                try {
                    // The helper's static listener is set before purchase is started and is
                    // cleared again in onDestroy.
                    DonateHelper.callback = new PointSkipOrPackCloseTask(this, 4);
                    int donateAmount = externalPrice;
                    DonateHelper.purchase(donateAmount, donateAmount, productId);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Analytics.logError("Donate", ex, false);
                    ToastHelper.makeText(NvUtil.getInstance().getActivity(), StringResources.format(R.string
                            .la_ru_store_donate_error, ex.toString()), Toast.LENGTH_LONG).show();
                }

                return;
            }

            SessionManager.getInstance().donate(new ScreenListener(this, 2), externalPrice);

            return;
        }

        // billingManager is assigned only in the EU branch of init, so it can still be null here.
        if (billingManager != null) {
            billingManager.purchase(productId);
        }
    }

    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @Subscribe
    private void show(int endTime, int gc, String productId, int externalPrice) {
        synchronized (this) {
            this.endTime = endTime;
            this.gc = gc;
            this.productId = productId;
            this.externalPrice = externalPrice;

            this.init(ViewUtils.inflate(getLayoutId()));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_value_pack;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        rootView.setOnTouchListener(new ConsumeTouchListener(5));

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;
        vpTime.setText(TimeFormatter.format(endTime));
        gcAmount.setText(NumberFormatter.format(gc) + " GC");
        // The store billing path is chosen either by the EU build check or when the session
        // config's paymentType is 1.
        isEuVersion = LocaleUtils.isEuBuild() || SessionManager.getInstance().accountInfo.paymentType == 1;
        isRuStoreVersion = false;

        if (isEuVersion) {
            billingManager = ChestViewState.getInstance(NvUtil.getInstance().getActivity());
            // The connection callback and the onConnected hook are both attached here, and
            // onConnected is nulled in onDestroy so a late connection does not reach a closed
            // screen.
            billingManager.connect(new BillingCallback(this, 0));
            billingManager.onConnected = new ScreenTask(this, 1);
        }

        if (isRuStoreVersion) {
            StringBuilder builder = new StringBuilder();
            BuyLabels.startLabel(R.string.bp_buy, " ", builder);
            this.buyButtonText.setText(builder.append(externalPrice).append(" ")
                    .append(StringResources.getString(R.string.currency_0)).toString());
        }

        if (!isEuVersion && !isRuStoreVersion) {
            StringBuilder builder = new StringBuilder();
            BuyLabels.startLabel(R.string.bp_buy, " ", builder);
            this.buyButtonText.setText(builder.append(externalPrice).append(" ")
                    .append(StringResources.getString(R.string.currency_0)).toString());
        }

        // Cancelling any earlier timer keeps a repeated init from running two countdowns that
        // would both decrement endTime.
        if (vpkTimer != null) {
            vpkTimer.cancel();
            vpkTimer = null;
        }

        final Timer timer = new Timer();
        vpkTimer = timer;
        vpkTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Example: endTime 90061 gives day 1, hour 1, min 1, sec 1, because 90061 = 86400
                // + 3600 + 60 + 1.
                int seconds;
                synchronized (GrandValuePack.this) {
                    if (vpkTimer != timer) {
                        return;
                    }
                    seconds = endTime;
                    if (seconds >= 0) {
                        endTime--;
                    }
                }
                // Once endTime goes below zero the task keeps firing but does nothing until the
                // timer is cancelled.
                if (seconds >= 0) {
                    final long day = seconds / (24 * 3600);
                    final long hour = seconds % (24 * 3600) / 3600;
                    final long min = seconds % 3600 / 60;
                    final long sec = seconds % 60;

                    NvUtil.getInstance().getActivity().runOnUiThread(new CountdownRunnable(this, day, hour, min, sec, 0));
                }
            }
        }, 0, 1000);

        ViewUtils.attach(rootView);
        // Anti-pause stays on while the screen is shown and is switched off in onDestroy.
        NvEventQueueActivity.setAntiPause(true);
    }

    /**
     * The product query has to run after billing connects, because it uses billingManager; a
     * rejected query only shows a toast and leaves the button label unchanged.
     */
    void initPackPrice() {
        billingManager.prepareQuery();
        if (!billingManager.queryProducts(Collections.singletonList(productId),
                new PriceResultCallback(this, 2))) {
            ToastHelper.show(R.string.la_google_play_products_query_failed);
        }
    }

    public void showPackPrice(String productId, String value) {
        // The button takes the store-formatted price string, and the same value is then sent to
        // DonateRequest as "price".
        buyButtonText.setText(StringResources.getString(R.string.bp_buy) + " " + value);
        ServiceLocator.get(DonateRequests.class).send(
                new PriceEvent(6),
                new Pair<>("price", value));
    }

    private static void ignorePriceResult(Void aVoid) {
    }

    public void runBuyConfirmation() {
        // The confirmation screen gets the same product id and price, and this pack closes right
        // after it is created.
        new GrandPackBuyConfirmation(productId, externalPrice);
        close();
    }

    private void onBuyDismissed() {
        close();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        // Anti-pause is reset before cleanup so the activity is not left in that state if a later
        // step fails.
        NvEventQueueActivity.setAntiPause(false);
        // canceling the timer!
        if (vpkTimer != null) {
            vpkTimer.cancel();
            vpkTimer = null;
        }

        if (billingManager != null) {
            billingManager.onConnected = null;
        }
        DonateHelper.callback = null;
        ViewUtils.detach(rootView);
    }
}
