package com.applovin.impl;

import com.telvinia.launcher.utils.AdHelper;

/** Delayed tasks of the project; the int says which (5: the rewarded ad loads again after a failed load). */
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
            default:
                break;
        }
    }
}
