// Stand-in for the Yandex Mobile Ads SDK: the interstitial's listener.
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.ImpressionData;

public interface InterstitialAdEventListener {
    void onAdDismissed();

    void onAdShown();

    void onAdFailedToShow(AdError error);

    void onAdClicked();

    void onAdImpression(ImpressionData impressionData);
}
