package com.telvinia.hud.pause;

import android.view.View;

import com.telvinia.cr.events.bingo.GrandBingo;

import models.PrizeInfoModel;

/**
 * A click bound to the value it was made with, by kind: 4, a bingo row or column prize, shows the
 * prize (GrandBingo.showPrizeInfo).
 */
public final class LotIdFilter implements View.OnClickListener {
    private final Object value;
    private final int kind;

    public LotIdFilter(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 4:
                GrandBingo.showPrizeInfo((PrizeInfoModel) value, view);
                break;
            default:
                break;
        }
    }
}
