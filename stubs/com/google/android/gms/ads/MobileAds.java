// Stand-in for the Google Mobile Ads SDK (not served here): only the members that the app calls.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    private static RewardedVideoAd rewardedVideoAd;

    /** Nothing to set up: the stand-in serves no ads. */
    public static void initialize(Context context, String applicationCode) {
    }

    /** One shared instance for the running app. */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        Context app = context.getApplicationContext();
        if (rewardedVideoAd == null || rewardedVideoAd.getContext() != app) {
            rewardedVideoAd = new RewardedVideoAd(app);
        }
        return rewardedVideoAd;
    }
}
