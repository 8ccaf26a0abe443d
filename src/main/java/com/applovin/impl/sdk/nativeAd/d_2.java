package com.applovin.impl.sdk.nativeAd;

import com.google.android.gms.tasks.OnFailureListener;
import com.telvinia.launcher.activities.auth.TwitterAuthActivity;

/**
 * A listener the decompiled sources share among unrelated screens, each call site passing its
 * screen and its case: 8, the Twitter sign-in failed, shows the reason.
 */
public final class d_2 implements OnFailureListener {
    public final Object target;
    public final int action;

    public d_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onFailure(Exception e) {
        switch (action) {
            case 8:
                ((TwitterAuthActivity) target).showError(e.getMessage(), e);
                break;
            default:
                break;
        }
    }
}
