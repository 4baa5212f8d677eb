// Stand-in for the Yandex Mobile Ads SDK: the listener of initialization.
package com.yandex.mobile.ads.common;

public interface InitializationListener {
    void onInitializationCompleted();
}
