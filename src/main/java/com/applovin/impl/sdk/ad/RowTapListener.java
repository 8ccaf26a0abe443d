package com.applovin.impl.sdk.ad;

import android.view.View;

import com.telvinia.cr.donate.GrandDonateSkins;

/**
 * A row tap listener of the project (not AppLovin's): the int picks the body, run against the
 * captured owner. 1: the donate skins screen selects the row tapped. 4 (an item): the alchemy
 * activities show the activity's place on the map.
 */
public final class RowTapListener implements java.util.function.Consumer<Object> {
    private final Object owner;
    private final int id;

    public RowTapListener(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    /** The row view tapped and its position. */
    public void onItemClick(View view, int position) {
        switch (id) {
            case 1:
                ((GrandDonateSkins) owner).selectSkin(view, position);
                break;
            default:
                break;
        }
    }

    /** The row's item tapped. */
    @Override
    public void accept(Object item) {
        switch (id) {
            case 4:
                com.telvinia.cr.events.alchemy.fragments.AlchemyActivitiesFragment.forwardActivityClick(
                        (com.telvinia.cr.events.alchemy.fragments.AlchemyActivitiesFragment) owner, (dl.ActivityItem) item);
                break;
            default:
                break;
        }
    }
}
