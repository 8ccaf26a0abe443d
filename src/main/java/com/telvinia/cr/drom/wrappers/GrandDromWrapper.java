/*
 * Receives drom events from the EventBus and forwards them to GrandDrom. setData needs the
 * grandDrom field to be set and otherwise drops the event.
 */
package com.telvinia.cr.drom.wrappers;

import com.telvinia.cr.drom.GrandDrom;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import java.util.List;

import model.OrderType;
import oj.Order;

@RpcNamespace(namespace = "drom")
public class GrandDromWrapper {
    public static GrandDromWrapper instance = null;

    public GrandDrom grandDrom;

    public GrandDromWrapper() {
        instance = this;
        EventBus.getInstance().register(this);
    }

    @Subscribe
    public void setData(int orderType, int currentPage, int totalPages, List<Order> orders) {
        if (grandDrom == null) {
            return;
        }

        // orderType is used as an index into OrderType.values(); for example, 1 selects the second
        // constant, and a value outside the range throws ArrayIndexOutOfBoundsException.
        grandDrom.onOrdersReceived(OrderType.values()[orderType], currentPage, totalPages, orders);
    }

    @Subscribe
    public void close() {
        // Uses the GrandDrom singleton rather than the grandDrom field, so close works even before
        // that field is set.
        if (GrandDrom.getInstance() != null) {
            GrandDrom.getInstance().close();
        }
    }
}
