// Stand-in for the Yandex Mobile Ads SDK: a banner's size.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public final class BannerAdSize {
    public static BannerAdSize stickySize(Context context, int widthDp) {
        return new BannerAdSize();
    }
}
