package com.telvinia.cr.hud.discount;

import androidx.fragment.app.Fragment;

/** The page that shows a window's promotions while it is open (the expedition map). */
public class DiscountHolder {
    public final Fragment fragment;

    public DiscountHolder(Fragment fragment) {
        this.fragment = fragment;
    }
}
