/*
 * Receives dromSellCar setData events from the EventBus and passes the page numbers, item count
 * and order list unchanged to GrandDrom.onForSaleOrdersReceived. Events that arrive before
 * grandDrom is set are dropped. The constructor registers the object with the bus and stores it in
 * instance.
 */
package com.telvinia.cr.drom.wrappers;

import com.telvinia.cr.drom.GrandDrom;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import java.util.List;

import oj.Order;

@RpcNamespace(namespace = "dromSellCar")
public class GrandDromSellCarWrapper {
    public static GrandDromSellCarWrapper instance = null;

    public GrandDrom grandDrom;

    public GrandDromSellCarWrapper() {
        instance = this;
        EventBus.getInstance().register(this);
    }

    @Subscribe
    public void setData(int currentPage, int totalPages, int totalItems, List<Order> orders) {
        if (grandDrom == null) {
            return;
        }

        grandDrom.onForSaleOrdersReceived(currentPage, totalPages, totalItems, orders);
    }
}
