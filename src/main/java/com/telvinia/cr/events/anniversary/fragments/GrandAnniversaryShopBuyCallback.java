/*
 * Purchase callback for one shop item: c sends "anniversary_buyItem" carrying the item's id as a
 * single int, while b does nothing.
 */
package com.telvinia.cr.events.anniversary.fragments;

import com.nvidia.devtech.NvEventQueueActivity;

import hh.a_2;

import jj.b_2;

import rpc.RpcMessage;

public final class GrandAnniversaryShopBuyCallback implements a_2 {
    public final b_2 item;

    public GrandAnniversaryShopBuyCallback(b_2 item) {
        this.item = item;
    }

    @Override
    public final void b() {
    }

    @Override
    public final void c() {
        rpc.RpcMessage rpc = new RpcMessage("anniversary_buyItem");
        rpc.putInt(item.getId());
        NvEventQueueActivity.sendRPC(rpc);
    }
}
