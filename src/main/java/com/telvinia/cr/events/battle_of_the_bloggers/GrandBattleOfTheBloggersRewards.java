/*
 * Receives the rating rewards for the bloggers battle and passes each delivery, the maximum place
 * and the list of places, to a new GrandBattleOfTheBloggersRatingAllPrizes. The constructor
 * subscribes it to the event bus, and close unsubscribes it.
 */
package com.telvinia.cr.events.battle_of_the_bloggers;

import com.telvinia.cr.events.battle_of_the_bloggers.views.GrandBattleOfTheBloggersRatingAllPrizes;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import java.util.List;

import registry.ScreenRegistry;

import screen.Closeable;

import model.RatingPlace;

@RpcNamespace(namespace = "bloggersBattleRewards")
public class GrandBattleOfTheBloggersRewards implements Closeable {
    public GrandBattleOfTheBloggersRewards() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    @Override
    public void close() {
        EventBus.getInstance().unregister(this);
    }

    /**
     * A new prizes object is built for every event and the reference is dropped at once; nothing
     * is kept here between calls.
     */
    @Subscribe
    private void setData(int maxPlace, List<RatingPlace> rewards) {
        new GrandBattleOfTheBloggersRatingAllPrizes(maxPlace, rewards);
    }
}
