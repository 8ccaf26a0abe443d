/*
 * Shows a starter-pack offer when show is called over the starterPack RPC bridge, and sends the
 * buy button down one of several purchase paths. show stores the end time, GC amount, product id
 * and external price, then inflates the view and runs init. For EU builds or users with payment
 * type 1, init connects a ChestViewState billing manager that queries the store price and relabels
 * the button. Otherwise the button shows the external price with the currency string. Buying
 * either launches the store purchase or asks the session for a donate, whose callback opens
 * GrandPackBuyConfirmation.
 */
package com.telvinia.cr.events.vs_packs;

import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import analytics.Analytics;

import services.ServiceLocator;

import inject.BindView;

import click.ClickHandler;

import com.telvinia.launcher.R;
import com.telvinia.launcher.network.grand.requests.donate_api.DonateRequests;
import com.telvinia.launcher.utils.ChestViewState;
import com.telvinia.launcher.utils.DonateHelper;
import com.telvinia.launcher.utils.LocaleUtils;
import com.telvinia.launcher.utils.SessionManager;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import formatting.NumberFormatter;

import java.util.Collections;

import toast.ToastHelper;

import strings.StringResources;

import rpc.Subscribe;
import rpc.RpcNamespace;
import rpc.EventBus;


import screen.Closeable;
import screens.Screen;

import ui.ViewUtils;

import binder.ViewBinder;

@RpcNamespace(namespace = "starterPack")
public class GrandStarterPack implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    private int endTime = 0;
    private int gc = 0;
    private String productId = "";
    private int externalPrice = 0;
    boolean isEuVersion = false;
    boolean isRuStoreVersion = false;
    private ChestViewState billingManager;
    @BindView(R.id.buyButtonText)
    private AppCompatTextView buyButtonText;
    @BindView(R.id.gcText)
    private AppCompatTextView gcText;

    public GrandStarterPack() {
        ScreenRegistry.instance.register(this);
        // Registering with RpcRegistry exposes the @BridgeMethod methods; nothing is shown until
        // show is called.
        EventBus.getInstance().register(this);
    }

    @Subscribe
    private void show(int endTime, int gc, String productId, int externalPrice) {
        this.endTime = endTime;
        this.gc = gc;
        this.productId = productId;
        this.externalPrice = externalPrice;

        View rootView = ViewUtils.inflate(getLayoutId());
        init(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_starter_pack;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Consume all touches so they don't reach the views underneath
        rootView.setOnTouchListener((view, event) -> true);
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

        gcText.setText(NumberFormatter.format(gc) + " GC");

        // The path is chosen on every init; onBuyClick and onDestroy later read these flags and
        // billingManager.
        isEuVersion = LocaleUtils.isEuBuild() || SessionManager.getInstance().accountInfo.paymentType == 1;
        isRuStoreVersion = false;

        if (isEuVersion) {
            billingManager = ChestViewState.getInstance(NvUtil.getInstance().getActivity());
            // Prices are queried only after the connection callback fires; a finished purchase
            // closes the screen through purchaseListener.
            billingManager.connect(this::initPackPrice);
            billingManager.purchaseListener = this::closeOnInit;
        }

        if (isRuStoreVersion) {
            this.buyButtonText.setText(StringResources.getString(R.string.bp_buy) + " " + externalPrice + " " + StringResources.getString(R.string.currency_0));
        }

        if (!isEuVersion && !isRuStoreVersion) {
            AppCompatTextView textView = this.buyButtonText;
            StringBuilder sb = new StringBuilder();
            textView.setText(sb.append(StringResources.getString(R.string.bp_buy)).append(" ").append(externalPrice).append(" ").append(StringResources.getString(R.string.currency_0)).toString());
        }

        ViewUtils.attach(this.rootView);
        // Anti-pause stays on while the offer is visible and is switched off in onDestroy.
        NvEventQueueActivity.setAntiPause(true);
    }

    private void initPackPrice() {
        billingManager.reset();
        // A false return means the query was not issued; a toast is shown and the button label
        // stays unchanged.
        boolean success = billingManager.queryProductPrices(Collections.singletonList(productId), this::updatePackPrice);
        if (!success) {
            ToastHelper.show(R.string.la_google_play_products_query_failed);
        }
    }

    // The response of the price event is not used
    private static void onPriceQueryDone(Void unused) {
    }

    /**
     * Called with the store's price string for the product, which is also sent in a donate event
     * whose result is ignored.
     */
    private void updatePackPrice(String offerIdTokenToQuery, String priceForProduct) {
        buyButtonText.setText(StringResources.getString(R.string.bp_buy) + " " + priceForProduct);
        ServiceLocator.get(DonateRequests.class).send(GrandStarterPack::onPriceQueryDone, new Pair<>("price", priceForProduct));
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.buyButton)
    private void onBuyClick(View view) {
        // In EU mode, a missing billing manager makes the tap do nothing.
        if (isEuVersion) {
            if (billingManager != null) {
                billingManager.launchPurchase(this.productId);
                return;
            }
            return;
        }
        if (isRuStoreVersion) {
            try {
                DonateHelper.callback = this::closeAfterBuy;
                DonateHelper.purchase(this.externalPrice, this.externalPrice, this.productId);
                return;
            } catch (Exception ex) {
                ex.printStackTrace();
                com.telvinia.launcher.utils.Analytics.logError("Donate", ex, false);
                ToastHelper.makeText(NvUtil.getInstance().getActivity(), StringResources.format(R.string.la_ru_store_donate_error, new Object[]{ex.toString()}), Toast.LENGTH_LONG).show();
                return;
            }
        }
        // openBuyConfirmationAndClose is passed to requestDonate as its callback, and this screen
        // closes right away without waiting for it.
        SessionManager.getInstance().requestDonate(this::openBuyConfirmationAndClose, this.externalPrice);
        close();
    }

    private static void trackOpenStarterPack() {
        Analytics.logEvent("hud_openStarterPack");
    }

    private void openBuyConfirmationAndClose() {
        // The constructor displays the confirmation by itself, so the local is never read.
        GrandPackBuyConfirmation grandPackBuyConfirmation = new GrandPackBuyConfirmation(this.productId, this.externalPrice);
        close();
    }

    private void closeAfterBuy() {
        close();
    }

    @ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.closeBtn)
    private void onCloseBtnClick(View view) {
        close();
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    private void closeOnInit() {
        close();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        NvEventQueueActivity.setAntiPause(false);
        // Clears the billing listener and the static DonateHelper callback so neither one calls
        // back into a closed screen.
        if (billingManager != null) {
            billingManager.purchaseListener = null;
        }
        DonateHelper.callback = null;
        ViewUtils.detach(rootView);
    }
}
