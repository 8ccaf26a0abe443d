package com.telvinia.game.hud.pause;

import com.telvinia.launcher.activities.auth.GuestAuthActivity;
import com.telvinia.launcher.activities.auth.SignInDone;

import nu.BaseRequest;

/**
 * A listener the decompiled sources share among unrelated screens, each call site passing its
 * screen and its case: 5, the guest sign-in's answer (the session token), carries on the sign-in;
 * 2, a tapped anniversary task (the anniversary tasks list hands it over) goes to its tasks tab.
 */
public final class TaskItemClickListener implements BaseRequest.ResponseCallback {
    public final Object target;
    public final int action;

    public TaskItemClickListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onResponse(Object response) {
        switch (action) {
            case 2:
                com.telvinia.cr.events.anniversary.fragments.AnniversaryTasksFragment.tapTask(
                        (com.telvinia.cr.events.anniversary.fragments.AnniversaryTasksFragment) target,
                        (models.AnniversaryTask) response);
                break;
            case 5:
                SignInDone.onAnswer((GuestAuthActivity) target, "auth", response);
                break;
            default:
                break;
        }
    }
}
