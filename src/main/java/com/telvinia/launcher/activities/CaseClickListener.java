package com.telvinia.launcher.activities;

import android.view.View;

import com.telvinia.cr.jobs.collectors.mini_games.GrandCollectorsTakingCases;

/** A click on an item of a screen, told apart by the int: 2, the cash collectors take the tapped case. */
public final class CaseClickListener implements View.OnClickListener {
    private final Object target;
    private final int action;

    public CaseClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 2:
                GrandCollectorsTakingCases.takeCase((GrandCollectorsTakingCases) target, view);
                break;
            default:
                break;
        }
    }
}
