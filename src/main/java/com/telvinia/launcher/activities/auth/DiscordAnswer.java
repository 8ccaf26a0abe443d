package com.telvinia.launcher.activities.auth;

import nu.BaseRequest;

/**
 * The Discord sign-in's answer (case 9): the session token carries on the sign-in or the linking.
 * (The decompiled call site named it after a merged class of unrelated screens, com.applovin.impl.sdk.ad.l_2.)
 */
public final class DiscordAnswer implements BaseRequest.ResponseCallback {
    public final DiscordAuthActivity activity;
    public final int action;

    public DiscordAnswer(DiscordAuthActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onResponse(Object response) {
        if (action == 9) {
            SignInDone.onAnswer(activity, DiscordAuthActivity.authType, response);
        }
    }
}
