package com.applovin.impl.sdk.nativeAd;

import com.google.android.gms.tasks.OnFailureListener;
import com.telvinia.cr.events.yandex.views.GrandYandexMiniGameView;
import com.telvinia.launcher.activities.auth.TwitterAuthActivity;

import listeners.GameCallback;

/**
 * A listener the decompiled sources share among unrelated screens, each call site passing its
 * screen and its case: 8, the Twitter sign-in failed, shows the reason; 5, the Yandex mini game's
 * score listener (its board reads the game from {@code target} and gives it the score).
 */
public final class ScoreOrFailureListener extends GameCallback implements OnFailureListener, GrandYandexMiniGameView.ScoreListener {
    public final int action;

    public ScoreOrFailureListener(Object target, int action) {
        super(target);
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
