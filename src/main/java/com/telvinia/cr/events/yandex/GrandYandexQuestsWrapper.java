package com.telvinia.cr.events.yandex;

import bridge.EventBus;
import bridge.JsFunction;
import bridge.JsNamespace;

import com.telvinia.cr.events.yandex.views.GrandYandexQuest;

@JsNamespace(namespace = "yandexQuests")
public class GrandYandexQuestsWrapper {

    public GrandYandexQuestsWrapper() {
        EventBus.get().register(this);
    }

    @JsFunction
    private void open(int i, String text, String icon, int reward) {
        GrandYandexQuest.getInstance().open(i, text, icon, reward);
    }
}
