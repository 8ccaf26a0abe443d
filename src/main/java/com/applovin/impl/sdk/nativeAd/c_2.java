package com.applovin.impl.sdk.nativeAd;

import com.google.android.gms.tasks.OnSuccessListener;
import com.telvinia.launcher.activities.auth.TwitterAuthActivity;

import results.AuthSuccessListener;

/**
 * A listener the decompiled sources share among unrelated screens, each call site passing its
 * screen and its case: 9, a pending Twitter sign-in result that succeeded, goes to the game server.
 */
public final class c_2 implements OnSuccessListener<Object> {
    public final Object target;
    public final int action;

    public c_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onSuccess(Object result) {
        switch (action) {
            case 9:
                AuthSuccessListener.send((TwitterAuthActivity) target, result);
                break;
            default:
                break;
        }
    }
}
