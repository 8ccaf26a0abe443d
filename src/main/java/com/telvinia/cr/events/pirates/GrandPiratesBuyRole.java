/*
 * Lets the player buy one of two pirate event roles and marks the role they already hold. The
 * constructor registers the screen with ScreenRegistry and the EventBus, then init binds views,
 * highlights the current role and records an analytics event. setData fills in both prices. A buy
 * button opens GrandPiratesBuyRoleConfirmation with that role's price, currency icon and name.
 * Confirming sends a pirates_buyStatus RPC and closes the screen.
 */
package com.telvinia.cr.events.pirates;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import formatting.NumberFormatter;

import com.telvinia.cr.events.pirates.views.GrandPiratesBuyRoleConfirmation;
import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;
import analytics.Analytics;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import java.util.List;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import binder.ViewBinder;

@RpcNamespace(namespace = "piratesStatus")
public class GrandPiratesBuyRole implements Screen, Closeable {

    /**
     * Both stay 0 until setData arrives, so a buy click before then passes a cost of 0 to the
     * confirmation.
     */
    private int daveyPrice = 0;
    private int jackPrice = 0;

    @inject.BindView(R.id.price_davey)
    private AppCompatTextView priceDavey;
    @inject.BindView(R.id.price_jack)
    private AppCompatTextView priceJack;
    /**
     * Both lists are ordered pirate, davey, jack, and init indexes them by the status ordinal, so
     * that enum's order must match this one.
     */
    @inject.BindView({R.id.current_pirate, R.id.current_davey, R.id.current_jack})
    private List<View> roleCurrent;
    @inject.BindView({R.id.pirate_container, R.id.davey_container, R.id.jack_container})
    private List<View> roleContainers;

    private View rootView;
    private ViewBinder binding;

    public GrandPiratesBuyRole() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
        this.init(ui.ViewUtils.inflate(this.getLayoutId()));
    }

    public static boolean consumeTouch(View view, MotionEvent event) {
        return blockTouch(view, event);
    }

    // Swallows every touch so it does not reach the views underneath
    private static boolean blockTouch(View view, MotionEvent event) {
        return true;
    }

    @click.ClickHandler(value = {R.id.buy_davey, R.id.buy_jack}, cooldown = 1000, anim = R.anim.anim_alpha_out)
    private void onBuyBtnClick(View view) {
        int cost;
        int currency;
        int roleName;

        // The jack button uses the ic_pc icon and the jack price; every other bound id, here only
        // buy_davey, takes the davey branch with ic_tp_rub.
        if (view.getId() == R.id.buy_jack) {
            cost = this.jackPrice;
            currency = R.drawable.ic_pc;
            roleName = R.string.pirates_jack;
        } else {
            cost = this.daveyPrice;
            currency = R.drawable.ic_tp_rub;
            roleName = R.string.pirates_davey;
        }
        new GrandPiratesBuyRoleConfirmation(cost, currency, roleName, new dialogs.ConfirmationListener() {
            // Cancelling does nothing, so the buy screen stays open.
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                RpcMessage data = new RpcMessage("pirates_buyStatus");
                // The status code sent is 1 for buy_davey and 2 for the other button, buy_jack.
                data.putInt(view.getId() == R.id.buy_davey ? 1 : 2);
                NvEventQueueActivity.sendRPC(data);
                GrandPiratesBuyRole.this.close();
            }
        });
    }

    @click.ClickHandler(value = R.id.duchess_request_modal_back_btn, cooldown = 1000, anim = R.anim.anim_alpha_out)
    private void onCloseBtnClick(View view) {
        this.close();
    }

    /**
     * Receives the two prices in davey, jack order, keeps them for the buy handler and shows them
     * formatted.
     */
    @Subscribe
    private void setData(int price1, int price2) {
        this.daveyPrice = price1;
        this.jackPrice = price2;

        this.priceDavey.setText(NumberFormatter.format(price1));
        this.priceJack.setText(NumberFormatter.format(price2));
    }

    @Override
    public void close() {
        this.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_pirates_buy_role;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;

        this.rootView.setOnTouchListener(new touch.ConsumeTouchListener(6));

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = binding;
        ui.ViewUtils.show(this.rootView);

        // Defaults to index 0, the pirate entry, when no GrandPirates instance exists.
        int currentRole = 0;
        if (GrandPirates.getInstance() != null) {
            currentRole = GrandPirates.getInstance().getStatus().ordinal();
        }

        // Only the marker at the currentRole index is shown; for example, ordinal 2 shows
        // current_jack and hides the other two. Null entries are skipped.
        for (int i = 0; i < this.roleCurrent.size(); i++) {
            View current = this.roleCurrent.get(i);
            if (current != null) {
                current.setVisibility(i == currentRole ? View.VISIBLE : View.GONE);
            }
        }
        // The container at the same index gets the stroked foreground and the others are cleared
        // to null, so an ordinal from 0 to 2 outlines one container and an ordinal of 3 or more
        // outlines none.
        for (int i = 0; i < this.roleContainers.size(); i++) {
            View container = this.roleContainers.get(i);
            if (container != null) {
                container.setForeground(i == currentRole ? androidx.core.content.ContextCompat.getDrawable(GrandMobileApp.getInstance(), R.drawable.stroke_rect_2sdp) : null);
            }
        }

        Analytics.track("pirates_getStatusData");
    }

    @Override
    public void onDestroy() {
        // binding is set in init, so it is null only if init did not get that far.
        if (this.binding != null) {
            this.binding.unbind();
        }

        ui.ViewUtils.detach(this.rootView);
    }
}
