/*
 * Stand-in for com.applovin.mediation.MaxAd (AppLovin MAX SDK; the served applovin-sdk cannot
 * fetch or show an ad here, and its own POM dependencies are not served): the ad a callback is
 * about. Only the members the sources call.
 */
package com.applovin.mediation;

public interface MaxAd {
    String getAdUnitId();
}
