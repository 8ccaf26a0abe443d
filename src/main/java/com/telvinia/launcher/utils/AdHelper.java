/*
 * Plays rewarded AppLovin MAX ads for calls in the "ad" RPC namespace. show loads an ad for the
 * given unit with this object as listener, and onAdLoaded shows it if it is ready and no reward
 * has been granted yet. Failed loads are retried after a growing delay, and a hidden ad or a
 * failed display starts a new load. onUserRewarded sets rewardGranted, which each show clears.
 */
package com.telvinia.launcher.utils;

import android.os.Handler;

import analytics.Analytics;
import com.applovin.impl.MainThreadTask;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.concurrent.TimeUnit;

import rpc.RpcNamespace;
import rpc.Subscribe;
import toast.ToastHelper;

@RpcNamespace(namespace = "ad")
public class AdHelper implements MaxRewardedAdListener {
    public boolean initialized = false;

    public int retryAttempt;
    public MaxRewardedAd rewardedAd;
    public boolean rewardGranted;
    public static AdHelper instance;

    @Subscribe
    public void show(String adUnit) {
        if (!initialized) {
            ToastHelper.show(R.string.ad_init_error);
            return;
        }

        rewardGranted = false;

        // The field and the listener are replaced on every show, so all the callbacks below act on
        // the unit that was requested last.
        this.rewardedAd = MaxRewardedAd.getInstance(adUnit, NvUtil.getInstance().getActivity());
        rewardedAd.setListener(this);
        rewardedAd.loadAd();
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
        retryAttempt = 0;
        // The reloads that follow hiding also arrive here; once the user is rewarded, they only
        // preload instead of showing again.
        if (!rewardGranted && rewardedAd.isReady()) {
            rewardedAd.showAd(NvUtil.getInstance().getActivity());
        }
    }

    @Override
    public final void onAdLoadFailed(String adUnitId, MaxError error) {
        // Worked delays: attempt 1 waits 2 s, attempt 3 waits 8 s, and attempt 6 or later waits 64
        // s; a successful load resets the count.
        retryAttempt++;
        // Exponential backoff, capped at 2^6 seconds
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

        new Handler().postDelayed(new MainThreadTask(this, 5), delayMillis);
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) { }

    @Override
    public final void onAdDisplayFailed(MaxAd ad, MaxError error) {
        rewardedAd.loadAd();
    }

    @Override
    public final void onAdClicked(MaxAd ad) {}

    @Override
    public final void onAdHidden(MaxAd ad) {
        rewardedAd.loadAd();
    }

    @Override
    public final void onUserRewarded(MaxAd ad, MaxReward reward) {
        System.out.println("Rewarded user: " + reward.getAmount() + " " + reward.getLabel());
        rewardGranted = true;

        Analytics.track("ad_displayCompleted");
    }
}
