// Stand-in for the Yandex Mobile Ads SDK: show reports the interstitial shown, then dismissed.
package com.yandex.mobile.ads.interstitial;

import android.app.Activity;

public final class InterstitialAd {
    private InterstitialAdEventListener listener;

    InterstitialAd() {
    }

    public void setAdEventListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        InterstitialAdEventListener shownTo = listener;
        if (shownTo == null) return;
        shownTo.onAdShown();
        shownTo.onAdDismissed();
    }
}
