// Stand-in for the Yandex Mobile Ads SDK: ads are not fetched; initialization finishes at once.
package com.yandex.mobile.ads.common;

import android.content.Context;

public final class MobileAds {
    public static void initialize(Context context, InitializationListener listener) {
        listener.onInitializationCompleted();
    }

    public static void setUserConsent(boolean consent) {
    }
}
