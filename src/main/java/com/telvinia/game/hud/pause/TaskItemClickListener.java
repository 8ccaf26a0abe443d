package com.telvinia.game.hud.pause;

import com.telvinia.launcher.activities.auth.GuestAuthActivity;
import com.telvinia.launcher.activities.auth.SignInDone;

import nu.BaseRequest;

/**
 * A listener the decompiled sources share among unrelated screens, each call site passing its
 * screen and its case: 5, the guest sign-in's answer (the session token), carries on the sign-in.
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
            case 5:
                SignInDone.onAnswer((GuestAuthActivity) target, "auth", response);
                break;
            default:
                break;
        }
    }
}
