package com.telvinia.cr.events.alchemy.views;

import ah.e_2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import fv.h_2;

import ut.a_2;

import vt.b_2;
import vt.c_2;

import vv.i_2;

/**
 * Confirmation for the next book level. Buy runs the callback and then closes. Either close id
 * only closes.
 */
public class GrandAlchemyBookNextLevel implements b_2, c_2 {

    private View rootView;
    private i_2 binding;
    private final int price;
    private final Runnable successCallback;

    @xv.c_2(R.id_2.price_text)
    private AppCompatTextView priceTextView;

    /**
     * Construction inflates, fills and shows the view at once. There is no separate show step.
     */
    public GrandAlchemyBookNextLevel(int price, Runnable successCallback) {
        a_2.h.a(this);
        this.price = price;
        this.successCallback = successCallback;
        View view = h_2.v(getLayoutId());
        init(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_alchemy_event_book_next_level_confirmation;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        // swallow touches so they do not reach views underneath
        view.setOnTouchListener(new ap.a_2(1));

        binding = new i_2();
        binding.a(NvUtil.getInstance().getActivity(), this, rootView);

        priceTextView.setText(e_2.p(price));

        h_2.t(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.b();
        }

        h_2.e(rootView);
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
     * The callback runs while the dialog is still shown. GrandAlchemyBookSkip uses the opposite
     * order.
     */
    @wv.b_2(anim = 2130771986, cooldown = 1000, value = 2131366730)
    private void onBuyBtnClick(View view) {
        successCallback.run();
        close();
    }

    @wv.b_2(anim = 2130771986, cooldown = 1000, value = {2131366734, 2131366731})
    private void onCloseBtnClick(View view) {
        close();
    }
}
