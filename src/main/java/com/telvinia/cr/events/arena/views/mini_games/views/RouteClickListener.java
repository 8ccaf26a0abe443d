package com.telvinia.cr.events.arena.views.mini_games.views;

import com.telvinia.cr.jobs.collectors.GrandCollectors;

import java.util.function.IntConsumer;

/**
 * A row tap of a list, told apart by the int: 6, the cash collectors' route list selects the
 * tapped route.
 */
public final class RouteClickListener implements IntConsumer {
    private final Object target;
    private final int action;

    public RouteClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void accept(int position) {
        switch (action) {
            case 6:
                GrandCollectors.selectPosition((GrandCollectors) target, position);
                break;
            default:
                break;
        }
    }
}
