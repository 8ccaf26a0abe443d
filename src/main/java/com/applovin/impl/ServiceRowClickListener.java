package com.applovin.impl;

import android.view.View;

import com.telvinia.cr.donate.GrandDonateServices;

/**
 * A row tap listener of the project (not AppLovin's): the int picks the body, run against the
 * captured owner. 1: the donate services screen selects the row tapped.
 */
public final class ServiceRowClickListener {
    private final Object owner;
    private final int id;

    public ServiceRowClickListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    /** The row view tapped and its position. */
    public void onItemClick(View view, int position) {
        switch (id) {
            case 1:
                ((GrandDonateServices) owner).selectService(view, position);
                break;
            default:
                break;
        }
    }
}
