package com.applovin.impl.sdk.ad;

import com.telvinia.launcher.activities.auth.DiscordAuthActivity;
import com.telvinia.launcher.activities.auth.SignInDone;

import nu.BaseRequest;

/**
 * A callback the decompiled sources share among unrelated screens, each call site passing its
 * screen and its case: 9, the Discord sign-in's answer (the session token), carries on the
 * sign-in or the linking.
 */
public final class l_2 implements BaseRequest.ResponseCallback {
    public final Object target;
    public final int action;

    public l_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onResponse(Object response) {
        switch (action) {
            case 9:
                SignInDone.onAnswer((DiscordAuthActivity) target, DiscordAuthActivity.authType, response);
                break;
            default:
                break;
        }
    }
}
