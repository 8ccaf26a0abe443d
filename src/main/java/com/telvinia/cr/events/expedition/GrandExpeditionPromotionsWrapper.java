/*
 * Forwards promotion lists from the event bus to the expedition map fragment in promotions;
 * construction registers with the bus and stores the object in instance.
 */
package com.telvinia.cr.events.expedition;

import com.telvinia.cr.events.expedition.fragments.ExpeditionMapFragment;
import com.telvinia.cr.hud.discount.DiscountHolder;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import java.util.List;

import models.PromotionItem;

@RpcNamespace(namespace = "expeditionMapPromotions")
public class GrandExpeditionPromotionsWrapper {
    public DiscountHolder promotions;

    @Subscribe
    private void setData(List<PromotionItem> data) {
        // Lists that arrive while promotions is null are dropped.
        if (promotions != null) {
            ExpeditionMapFragment.updatePromotions((ExpeditionMapFragment) promotions.fragment, data);
        }
    }

    public GrandExpeditionPromotionsWrapper() {
        EventBus.get().register(this);

        // Each new construction replaces the previous instance.
        GrandExpeditionPromotionsWrapper.instance = this;
    }

    public static GrandExpeditionPromotionsWrapper instance;
}
