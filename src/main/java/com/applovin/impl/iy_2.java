package com.applovin.impl;

import com.telvinia.cr.events.pirates.GrandPirates;
import com.telvinia.launcher.utils.AdHelper;

/**
 * Delayed tasks of the project; the int says which. 5: the rewarded ad loads again after a failed
 * load. 7: the pirates event window enables its header tabs again once a tab has been switched.
 */
public final class iy_2 implements Runnable {
    public final Object owner;
    public final int action;

    public iy_2(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 5:
                ((AdHelper) owner).rewardedAd.loadAd();
                break;
            case 7:
                GrandPirates.enableAllHeaderButtons((GrandPirates) owner);
                break;
            default:
                break;
        }
    }
}
