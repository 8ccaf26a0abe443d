/*
 * Sends the buy request for one shop item: c builds a newyear_buyItem RPC and passes it the stored
 * item's id, while b does nothing.
 */
package com.telvinia.cr.events.newyear.fragments;

import com.nvidia.devtech.NvEventQueueActivity;

import hh.a_2;

import jj.b_2;

import rpc.RpcMessage;

public final class GrandNewYearShopBuyCallback implements a_2 {

    public final b_2 item;

    public GrandNewYearShopBuyCallback(b_2 item) {
        this.item = item;
    }

    @Override
    public final void b() { }

    @Override
    public final void c() {
        var rpc = new RpcMessage("newyear_buyItem");
        rpc.c(this.item.getId());
        NvEventQueueActivity.sendRPC(rpc);
    }
}
