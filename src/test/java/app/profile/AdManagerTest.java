/*
 * Robolectric test of AdManager's static ad flow. After initAds the banner loads. Showing an
 * interstitial before loadInterstitial gives no event, and a loaded interstitial reaches the close
 * listener once.
 */
package app.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void bannerLoadsAndAClosedInterstitialReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> events = new ArrayList<>();
        AdManager.initAds(activity, 320);
        AdManager.loadBanner();
        assertTrue(AdManager.bannerLoaded);

        AdManager.setCloseListener(events::add);
        AdManager.showInterstitial(activity);
        assertTrue(events.isEmpty());
        AdManager.loadInterstitial();
        AdManager.showInterstitial(activity);
        assertEquals("[onInterstitialAdClose]", events.toString());
        // A second show without a new load adds no event, so each load allows one close.
        AdManager.showInterstitial(activity);
        assertEquals(1, events.size());
    }
}
