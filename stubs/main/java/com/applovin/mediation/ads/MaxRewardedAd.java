/*
 * Stand-in for com.applovin.mediation.ads.MaxRewardedAd (AppLovin MAX SDK 13.x; no ad network is
 * reachable here). One instance per ad unit, as in the SDK. loadAd "fetches" a house ad and reports
 * onAdLoaded on the main thread; showAd "plays" it: onAdDisplayed, then, when the ad has run its
 * length, onUserRewarded (1 "reward") and onAdHidden, as the SDK reports a watched rewarded ad.
 * Showing an ad that is not loaded reports onAdDisplayFailed.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    /** How long the stand-in ad "plays" before it grants the reward and closes. */
    public static final long AD_LENGTH_MS = 3000;

    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final String adUnitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final MaxAd ad;
    private MaxRewardedAdListener listener;
    private boolean ready;
    private boolean loading;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.ad = () -> this.adUnitId;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd instance = INSTANCES.get(adUnitId);
        if (instance == null) {
            instance = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, instance);
        }
        return instance;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (loading) return;
        loading = true;
        main.post(() -> {
            loading = false;
            ready = true;
            if (listener != null) listener.onAdLoaded(ad);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        if (!ready) {
            main.post(() -> {
                if (listener != null) listener.onAdDisplayFailed(ad, error(-23, "Ad is not ready"));
            });
            return;
        }
        ready = false;
        main.post(() -> {
            if (listener != null) listener.onAdDisplayed(ad);
        });
        main.postDelayed(() -> {
            if (listener == null) return;
            listener.onUserRewarded(ad, new MaxReward() {
                @Override
                public String getLabel() {
                    return "reward";
                }

                @Override
                public int getAmount() {
                    return 1;
                }
            });
            listener.onAdHidden(ad);
        }, AD_LENGTH_MS);
    }

    private static MaxError error(int code, String message) {
        return new MaxError() {
            @Override
            public int getCode() {
                return code;
            }

            @Override
            public String getMessage() {
                return message;
            }
        };
    }
}
