/*
 * Shows a merger purchase screen for the "halloweenMerger" RPC namespace. open chooses one of two
 * layouts from a type index and displays the price. The buy button opens a confirmation dialog
 * that receives the current price and a listener. If the screen is already shown, a repeat open
 * only updates the price, and the layout type changes only after the screen is closed and opened
 * again.
 */
package com.telvinia.cr.events.halloween;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.events.halloween.view.GrandHalloweenMergerBuyConfirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import dn.MergerType;

import ui.ViewUtils;

import rpc.Subscribe;
import rpc.RpcNamespace;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

@RpcNamespace(namespace = "halloweenMerger")
public class GrandHalloweenMerger implements Screen, Closeable {

    /**
     * Set at the end of init and cleared in onDestroy. While it is true, open only refreshes the
     * price.
     */
    private boolean isShow = false;
    private int price;
    /**
     * Remains ANGEL until the first open assigns a type from the RPC.
     */
    private MergerType currentMergerType = MergerType.ANGEL;

    private View rootView;

    private ViewBinder binding;
    @inject.BindView(R.id.price_text)
    private AppCompatTextView priceView;

    public GrandHalloweenMerger() {

        rpc.EventBus.getInstance().register(this);
    }

    @click.ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.halloween_action_btn)
    private void onBuyBtnClick(View view) {
        // The price is read at click time, so the dialog shows the value from the most recent
        // open.
        new GrandHalloweenMergerBuyConfirmation(price, new GrandHalloweenMergerBuyListener());
    }

    @click.ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.halloween_close_btn)
    private void onCloseBtnClick(View view) {
        close();
    }

    @Subscribe
    private void open(int type, int price) {
        // The price is stored before the isShow check; a repeat open changes both the price sent to
        // the buy dialog and priceView.
        this.price = price;
        if (this.isShow) {
            priceView.setText(formatting.NumberFormatter.format(price));
            return;
        }

        // This must be set before getLayoutId is called below. A type outside MergerType.values() throws
        // ArrayIndexOutOfBoundsException.
        currentMergerType = MergerType.values()[type];
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        // Any type other than ANGEL, for example the second enum constant, uses the daemon layout.
        if (currentMergerType == MergerType.ANGEL) {
            return R.layout.grand_halloween_merger_angel;
        } else {
            return R.layout.grand_halloween_merger_daemon;
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {

        this.rootView = view;
        view.setOnTouchListener(new bl.RootTouchBlocker(15));

        this.binding = com.telvinia.cr.drom.fragments.FragmentBinder.create(this.rootView);
        binding.bind(NvUtil.getInstance().getActivity(), this, this.rootView);

        // priceView is bound in the call above, so formatting the price is only possible from this
        // point on.
        priceView.setText(formatting.NumberFormatter.format(price));
        isShow = true;
    }

    @Override
    public void onDestroy() {

        if (this.binding != null)
            this.binding.unbind();
        // Clearing the flag lets the next open inflate again with a possibly different type.
        this.isShow = false;
        ViewUtils.detach(this.rootView);
    }

    // Swallows touches so they don't reach views underneath
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
