package com.applovin.impl.sdk;

import com.telvinia.cr.hud.GrandHud;

import utils.TimeFormatter;

/**
 * A runnable the HUD posts to the UI thread; the int says which one. 4: one second of the bottom
 * timer (GrandHud.showBottomTimer): shows the seconds left and counts one down; below zero the text
 * stays as it is. 9: the hot prizes countdown ran out, so the HUD hides its button.
 */
public final class HudCountdownTask implements Runnable {

    public final Object owner;
    public final int kind;

    public HudCountdownTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4: {
                GrandHud hud = GrandHud.getInstance();
                if (hud != null && hud.bottomTimerView != null && hud.bottomTimerTimestamp >= 0) {
                    hud.bottomTimerView.setText(TimeFormatter.format(hud.bottomTimerTimestamp));
                    hud.bottomTimerTimestamp--;
                }
                break;
            }
            case 9: {
                GrandHud hud = GrandHud.getInstance();
                if (hud != null) {
                    hud.hideHotPrizesBtn();
                }
                break;
            }
            default:
                break;
        }
    }
}
