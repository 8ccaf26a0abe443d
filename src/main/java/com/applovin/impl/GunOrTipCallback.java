package com.applovin.impl;

import com.telvinia.cr.events.arena.GrandArena;

import android.view.View;

import callbacks.IntCallback;

import tooltips.TooltipManager;

/**
 * A callback of the project (not AppLovin's); the int picks the body. 3: the gun picked in the
 * arena's gun menu goes to the engine (GrandArena.showSelectGun). 6: the monthly roulette's tooltip
 * was taken down (the manager has removed it; nothing more to do).
 */
public final class GunOrTipCallback implements IntCallback, TooltipManager.TipListener {
    private final int id;

    public GunOrTipCallback(int id) {
        this.id = id;
    }

    @Override
    public void accept(int value) {
        switch (id) {
            case 3:
                GrandArena.showSelectGun(value);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTipDismissed(View tipView, int anchorViewId, boolean byUser) {
        switch (id) {
            case 6:
            default:
                break;
        }
    }
}
