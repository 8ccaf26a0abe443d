/*
 * Confirmation dialog for a purchase that shows a formatted price, or no price label when the
 * price is zero or below. The constructor registers with ScreenRegistry, stores the price and
 * callback, inflates the layout and calls init to block touches, bind views, set the label and
 * show the root. Yes closes the dialog and then runs onBuy; Close or Cancel only closes. close and
 * onDestroy share one teardown that unbinds and detaches.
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

public class GrandAlchemyBookSkip implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;
    private final int price;
    /**
     * Run once on Yes, after the dialog has been torn down.
     */
    private final Runnable onBuy;

    @inject.BindView(R.id.gc_price_text)
    private AppCompatTextView gcPriceView;

    public GrandAlchemyBookSkip(int price, Runnable onBuy) {
        ScreenRegistry.instance.register(this);
        this.price = price;
        this.onBuy = onBuy;

        // This follows the field assignments because init reads price.
        View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_alchemy_event_book_unlock_confirmation;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        // swallow touches so they do not reach views underneath
        view.setOnTouchListener(new aj.BookSkipTouchBlocker(1));

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

        // A price of 0 or below hides the label. The text is still set on the next line, so 0 is
        // formatted but never shown.
        gcPriceView.setVisibility(price > 0 ? View.VISIBLE : View.GONE);
        gcPriceView.setText(NumberFormatter.format(price));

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
     * Unlike the next-level dialogs, this closes first and then runs the callback, so onBuy runs
     * with this dialog already unbound and detached.
     */
    @click.ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = R.id.alchemy_confirm_yes)
    private void onBuyBtnClick(View view) {
        close();
        onBuy.run();
    }

    @click.ClickHandler(anim = R.anim.btn_click, cooldown = 1000, value = {R.id.alchemy_confirm_close, R.id.alchemy_confirm_cancel})
    private void onCloseBtnClick(View view) {
        close();
    }
}
