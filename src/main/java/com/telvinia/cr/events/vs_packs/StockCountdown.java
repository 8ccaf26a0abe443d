package com.telvinia.cr.events.vs_packs;

import android.widget.TextView;

import com.telvinia.cr.hud.GrandHud;

import java.util.TimerTask;

import hudtasks.HudCountdown;

/**
 * A countdown tick posted to the UI thread; the int says which countdown it is. 1: the HUD's
 * x4 donate stock countdown (GrandHud.showStockX4).
 */
public final class StockCountdown extends HudCountdown {

    public final int kind;

    public StockCountdown(TimerTask source, long days, long hours, long minutes, long seconds, int kind) {
        super(source, days, hours, minutes, seconds);
        this.kind = kind;
    }

    @Override
    protected TextView timerView(GrandHud hud) {
        switch (kind) {
            case 1:
                return hud.hudX4Timer;
            default:
                return null;
        }
    }
}
