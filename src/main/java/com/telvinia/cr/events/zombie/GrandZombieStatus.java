/*
 * Shows a status screen with a price, under the zombieStatus RPC namespace. The constructor
 * subscribes the instance to the event bus, registers it as a screen, then inflates and
 * initialises it. init binds the views, makes the root visible and asks the server for data with
 * zombie_getStatusData. The reply comes back through setData, which formats the price into the
 * bound text view. The bus can also call close. onDestroy unbinds the views, leaves the bus and
 * detaches the root.
 */
package com.telvinia.cr.events.zombie;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import formatting.NumberFormatter;

import com.telvinia.launcher.R;
import analytics.Analytics;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import binder.ViewBinder;

@RpcNamespace(namespace = "zombieStatus")
public class GrandZombieStatus
        implements Screen, Closeable {

    @inject.BindView(R.id.price_text)
    private AppCompatTextView priceText;

    private View rootView;
    private ViewBinder binding;

    public GrandZombieStatus() {
        // Subscribing happens before init sends the data request, so the instance is already
        // registered when the setData reply arrives.
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
        init(ui.ViewUtils.inflate(getLayoutId()));
    }

    public static boolean handleTouch(
            View view,
            MotionEvent motionEvent) {
        return consumeTouch(view, motionEvent);
    }

    // Swallows every touch so it doesn't reach the views underneath.
    private static boolean consumeTouch(
            View view,
            MotionEvent motionEvent) {
        return true;
    }

    @click.ClickHandler(value = R.id.lblBuy, cooldown = 1000, anim = R.anim.btn_click)
    private void onBuyStatus(View view) {
        // Buying only records an analytics event here; this screen sends no purchase request.
        Analytics.track("zombie_buyStatus");
    }

    @click.ClickHandler(value = R.id.ivCloseImg, cooldown = 1000, anim = R.anim.btn_click)
    private void onCloseBtnClick(View view) {
        close();
    }

    /**
     * Marked as a subscriber so a bus message can close the screen, as well as the close button.
     */
    @Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_zombie_status;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View root) {
        rootView = root;
        rootView.setOnTouchListener(new touch.ConsumeTouchListener(8));
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        ui.ViewUtils.show(rootView);

        NvEventQueueActivity.sendRPC(new RpcMessage("zombie_getStatusData"));
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        EventBus.getInstance().unregister(this);
        ui.ViewUtils.detach(rootView);
    }

    @Subscribe
    public void setData(int price) {
        priceText.setText(NumberFormatter.format(price));
    }
}
