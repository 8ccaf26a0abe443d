/*
 * Stand-in for com.applovin.mediation.MaxRewardedAdListener (AppLovin MAX SDK 13.x).
 */
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
