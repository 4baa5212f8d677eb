// Stand-in for the Yandex Mobile Ads SDK: every interstitial request loads.
package com.yandex.mobile.ads.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequestConfiguration;

public final class InterstitialAdLoader {
    private InterstitialAdLoadListener listener;

    public InterstitialAdLoader(Context context) {
    }

    public void setAdLoadListener(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestConfiguration configuration) {
        // Answers at once, offline; the real SDK loads asynchronously.
        if (listener != null) listener.onAdLoaded(new InterstitialAd());
    }
}
