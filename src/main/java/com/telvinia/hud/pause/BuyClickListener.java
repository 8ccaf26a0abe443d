package com.telvinia.hud.pause;

import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;

import rpc.RpcMessage;

/**
 * The buy button of a shop screen, told apart by the int it is built with. 1: the clothes shop
 * (GrandClothes): the skin shown is bought, or chosen at registration (grandClothes_buy).
 */
public final class BuyClickListener implements View.OnClickListener {
    private final Object screen;
    private final int id;

    public BuyClickListener(Object screen, int id) {
        this.screen = screen;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 1:
                NvEventQueueActivity.sendRPC(new RpcMessage("grandClothes_buy"));
                break;
            default:
                break;
        }
    }
}
