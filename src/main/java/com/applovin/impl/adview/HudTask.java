package com.applovin.impl.adview;

import com.telvinia.cr.hud.GrandHud;

/**
 * A runnable the HUD posts to the UI thread; the int says which one. 8: the HUD clock tick (the
 * clock Timer of GrandHud.init), which writes the current date and time into the HUD.
 */
public final class HudTask implements Runnable {

    public final Object owner;
    public final int kind;

    public HudTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8:
                GrandHud hud = GrandHud.getInstance();
                if (hud != null) {
                    hud.setWidgetTime();
                }
                break;
            default:
                break;
        }
    }
}
