package com.telvinia.cr.mail_warehouse;

import android.view.View;

import com.telvinia.cr.events.halloween_new.features.daily.GrandHalloweenDaily;

import nm.DailyReward;

/** A tap on a row; the int picks the screen. 3: the Halloween daily rewards take that day's reward. */
public final class WarehouseClickListener implements View.OnClickListener {
    private final int id;
    private final Object owner;
    private final Object item;

    public WarehouseClickListener(int id, Object owner, Object item) {
        this.id = id;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 3:
                ((GrandHalloweenDaily) owner).onItemRewardTap((DailyReward) item, view);
                break;
        }
    }
}
