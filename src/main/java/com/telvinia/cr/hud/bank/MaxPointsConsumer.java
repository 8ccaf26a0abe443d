package com.telvinia.cr.hud.bank;

import com.telvinia.cr.jobs.collectors.GrandCollectors;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import models.Route;

/**
 * A running maximum over a list, told apart by the int: 2, the most points of the cash
 * collectors' routes.
 */
public final class MaxPointsConsumer implements Consumer<Object> {
    private final AtomicInteger max;
    private final int action;

    public MaxPointsConsumer(AtomicInteger max, int action) {
        this.max = max;
        this.action = action;
    }

    @Override
    public void accept(Object item) {
        switch (action) {
            case 2:
                GrandCollectors.keepMaxPoints(max, (Route) item);
                break;
            default:
                break;
        }
    }
}
