/*
 * Wraps the Yandex Mobile Ads SDK behind static state that every caller shares. initAds starts the
 * SDK, grants user consent, and builds both the interstitial loader and a sticky banner view with
 * its event listener. loadBanner and loadInterstitial then request ads. An interstitial arrives
 * later in the loader callback and stays in a static field until showInterstitial displays it.
 * When the user dismisses it, the ad is dropped and the registered AdCloseListener is told.
 */
package app.profile;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

public abstract class AdManager {
    /**
     * Holds the last loaded interstitial. Null means nothing is ready to show: either the first
     * load has not completed, or the ad was already dismissed or destroyed.
     */
    private static InterstitialAd interstitialAd;
    public static BannerAdView bannerView;
    private static InterstitialAdLoader interstitialLoader;
    /**
     * Becomes true on the first successful banner load and is never set back to false in this
     * class, so it stays true even after destroyAds.
     */
    public static boolean bannerLoaded;

    /**
     * Receives "onInterstitialAdClose" after an interstitial is dismissed. It must be set before
     * any interstitial is shown, because onAdDismissed calls it without a null check.
     */
    static AdCloseListener closeListener;

    public interface AdCloseListener {

        void onAdEvent(String event);
    }

    /**
     * Detaching the listener before dropping the reference keeps dismissal callbacks from firing
     * for a torn-down ad. bannerView keeps pointing at the destroyed view until initAds creates a
     * new one.
     */
    public static void destroyAds() {
        if (interstitialAd != null) { // перед закрытием не забываем отцепить листнер
            interstitialAd.setAdEventListener(null);
            interstitialAd = null;
        }
        if (bannerView != null) bannerView.destroy();
    }

    /**
     * Must run before loadBanner, which uses bannerView without a null check. Ad requests do not
     * wait for onInitializationCompleted, which only logs.
     */
    public static void initAds(Context context, int adWidthDp) {
        // для инициализации нам нужен контекст
        MobileAds.initialize(context, new InitializationListener() {
            @Override
            public void onInitializationCompleted() {
                // Этот код вызывается после завершения инициализации SDK.
                Log.d("t24", "Yandex SDK initialized");
            }
        });

        // согласие на выдачу данных для рекламы
        MobileAds.setUserConsent(true);

        // подготовка межстраничной
        interstitialLoader = new InterstitialAdLoader(context);
        // при успешной загрузке обрабатываем межстраничную, т.е. подгатавливаем к показу
        interstitialLoader.setAdLoadListener(new InterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(InterstitialAd interstitial) {
                // Replaces any earlier ad; showInterstitial can only display something after this
                // callback has run.
                interstitialAd = interstitial;
            }

            // A failed load leaves interstitialAd unchanged, so showInterstitial shows an older ad
            // if one is still held and otherwise does nothing.
            @Override
            public void onAdFailedToLoad(AdRequestError error) {
                // Этот метод будет вызван, если произошла ошибка во время загрузки объявления.
                // error — это объект, содержащий описание ошибки.
            }

        });

        bannerView = new BannerAdView(context);
        bannerView.setAdUnitId("BANNER_AD_UNIT_ID");
        // The sticky size is derived from the width passed in dp, so the banner height follows the
        // width the caller supplies.
        bannerView.setAdSize(BannerAdSize.stickySize(context, adWidthDp));

        bannerView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                // Этот метод будет вызван, если реклама была успешно загружена.
                Log.d("t24", "Баннер загружен!");
                bannerLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
                // Этот метод будет вызван, если произошла ошибка во время загрузки объявления.
                // adRequestError содержит код ошибки и описание ошибки.
                Log.d("t24", "Ошибка загрузки баннера = " + adRequestError);
            }

            @Override
            public void onAdClicked() {
                // Этот метод будет вызван, если пользователь нажал на рекламу.
                Log.d("t24", "Called when a click is recorded for an ad.");
            }

            @Override
            public void onLeftApplication() {
                Log.d("t24",
                        "Called when user is about to leave application (e.g., to go to the browser), as a result of clicking on the ad.");
            }

            @Override
            public void onReturnedToApplication() {
                Log.d("t24", "alled when user returned to application after click.");
            }

            @Override
            public void onImpression(ImpressionData impressionData) {
                // Этот метод будет вызван, если был зафиксирован показ баннерной рекламы.
                Log.d("t24", "Called when an impression is recorded for an ad.");

            }
        });


    }

    public static void setCloseListener(AdCloseListener listener) {
        closeListener = listener;
    }

    public static void loadBanner() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        bannerView.loadAd(adRequest);
    }

    /**
     * Does nothing if initAds has not yet created the loader. The loaded ad arrives later through
     * onAdLoaded, not as a return value.
     */
    public static void loadInterstitial() {
        if (interstitialLoader != null) {
            final AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder("INTERSTITIAL_AD_UNIT_ID").build();
            interstitialLoader.loadAd(adRequestConfiguration);
        }
    }

    /**
     * Safe to call at any time: with no loaded ad it does nothing. A fresh event listener is
     * attached on every show.
     */
    public static void showInterstitial(Activity activity) {
        if (interstitialAd != null) {
            interstitialAd.setAdEventListener(new InterstitialAdEventListener() {
                @Override
                public void onAdDismissed() {
                    // Clearing the ad on dismissal means each loaded interstitial is shown at most
                    // once; loadInterstitial must run again before the next show.
                    if (interstitialAd != null) {
                        interstitialAd.setAdEventListener(null);
                        interstitialAd = null;
                    }
                    closeListener.onAdEvent("onInterstitialAdClose");
                }

                @Override
                public void onAdShown() {

                }

                @Override
                public void onAdFailedToShow(AdError adError) {

                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onAdImpression(ImpressionData impressionData) {

                }

            });
            interstitialAd.show(activity);
        }
    }
}
