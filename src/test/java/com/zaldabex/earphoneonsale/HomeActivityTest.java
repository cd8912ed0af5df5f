/*
 * Runs the launcher activity end to end on Robolectric with the stub ad SDK, checking that the
 * banner and interstitial load, that tapping shop shows its toast, and that destroying the
 * activity empties the banner.
 */
package com.zaldabex.earphoneonsale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.zaldabex.earphoneonsale.ads.InterstitialAdShow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * InterstitialAdShow keeps its held ad and show count in static fields, so both are reset
     * before each test; showCount is set by reflection.
     */
    @Before
    public void setUp() throws Exception {
        InterstitialAdShow.sInterstitialAd = null;
        Field showCount = InterstitialAdShow.class.getDeclaredField("showCount");
        showCount.setAccessible(true);
        showCount.setInt(null, 0);
    }

    @Test
    public void launchLoadsAdsShopGoesOnAndDestroyDestroysTheBanner() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Checks that the manifest makes HomeActivity the launcher, then starts it through that
        // same intent.
        assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, launch).setup();
        HomeActivity activity = controller.get();
        // Idling runs the callbacks the stubs posted, so the banner and interstitial have loaded
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, activity.findViewById(R.id.txt_banner).getVisibility());
        LinearLayout adContainer = activity.findViewById(R.id.adView);
        AdView adView = (AdView) adContainer.getChildAt(0);
        assertEquals(1, adView.getChildCount());
        assertNotNull(InterstitialAdShow.sInterstitialAd);

        // With showCount at zero this first request shows no ad, so the close callback and its
        // toast run before performClick returns.
        activity.findViewById(R.id.btn_shop).performClick();
        assertEquals(activity.getString(R.string.shop), ShadowToast.getTextOfLatestToast());

        controller.destroy();
        // The stub AdView's destroy removes its placeholder, so a child count of zero shows that
        // onDestroy reached the banner.
        assertEquals(0, adView.getChildCount());
    }
}
