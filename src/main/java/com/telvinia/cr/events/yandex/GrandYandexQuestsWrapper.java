/*
 * Registers itself on the event bus when constructed, under the yandexQuests RPC namespace. Its
 * open handler passes the quest index, text, icon and reward unchanged to the quest window
 * singleton.
 */
package com.telvinia.cr.events.yandex;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import com.telvinia.cr.events.yandex.views.GrandYandexQuest;

@RpcNamespace(namespace = "yandexQuests")
public class GrandYandexQuestsWrapper {

    public GrandYandexQuestsWrapper() {
        EventBus.get().register(this);
    }

    @Subscribe
    private void open(int i, String text, String icon, int reward) {
        GrandYandexQuest.getInstance().open(i, text, icon, reward);
    }
}
