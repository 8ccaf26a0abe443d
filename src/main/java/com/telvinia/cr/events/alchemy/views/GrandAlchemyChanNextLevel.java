/*
 * Confirmation dialog showing a formatted price. Yes runs the caller's callback and then closes;
 * Close or Cancel only closes. The constructor registers with ScreenRegistry, stores the price and
 * callback, inflates the layout and calls init. init blocks touches, binds views and click
 * handlers, writes the price and shows the root. close delegates to onDestroy, which unbinds and
 * detaches the root.
 */
package com.telvinia.cr.events.alchemy.views;

import formatting.NumberFormatter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import ui.ViewUtils;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

public class GrandAlchemyChanNextLevel implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;
    private final int price;
    /**
     * Invoked only from the Yes handler, at most once per tap that passes the cooldown.
     */
    private final Runnable successCallback;

    @inject.BindView(R.id.price_text)
    private AppCompatTextView priceTextView;

    public GrandAlchemyChanNextLevel(int price, Runnable successCallback) {
        ScreenRegistry.instance.register(this);
        this.price = price;
        this.successCallback = successCallback;
        // init reads price, so it must come after the assignments above.
        View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_alchemy_event_chan_next_level_confirmation;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        // swallow touches so they do not reach views underneath
        view.setOnTouchListener(new av.ChanLevelTouchBlocker(1));

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

        // This works only after the bind above, which fills priceTextView.
        priceTextView.setText(NumberFormatter.format(price));

        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void close() {
        onDestroy();
    }

    /**
     * The callback runs while the dialog is still attached; close follows immediately afterwards.
     */
    @click.ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.alchemy_confirm_yes)
    private void onBuyBtnClick(View view) {
        successCallback.run();
        close();
    }

    @click.ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = {R.id.alchemy_confirm_close, R.id.alchemy_confirm_cancel})
    private void onCloseBtnClick(View view) {
        close();
    }
}
