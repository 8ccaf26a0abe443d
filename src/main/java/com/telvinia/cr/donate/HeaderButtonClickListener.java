package com.telvinia.cr.donate;

import android.view.View;

/** The cashback button of a donate page's header: the cashback steps open over the shop. */
public final class HeaderButtonClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        new GrandDonateCashback();
    }
}
