// Stand-in for the Yandex Mobile Ads SDK: a banner's size, the width asked for and a banner's height.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public final class BannerAdSize {
    final int widthDp;
    final int heightDp;

    private BannerAdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public static BannerAdSize stickySize(Context context, int widthDp) {
        return new BannerAdSize(widthDp, 50);
    }
}
