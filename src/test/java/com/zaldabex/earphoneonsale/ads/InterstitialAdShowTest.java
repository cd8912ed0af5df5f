/*
 * Tests InterstitialAdShow against the stub ad SDK, whose loads answer on the main looper, so
 * results are checked after idling it. The tests cover loading, showing on every second request
 * with the count kept in preferences, the spinner shown before an ad, the close callback on each
 * path, and banner size and visibility.
 */
package com.zaldabex.earphoneonsale.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * The qualifiers fix a 400 dp wide window at xhdpi, density 2, which the banner width test relies
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h700dp-xhdpi")
public class InterstitialAdShowTest {
    private Activity activity;
    private LinearLayout container;
    private TextView title;
    /**
     * Counts calls to onClose, showing when and how often the caller was let go on.
     */
    private int closed;
    private final InterstitialAdShow.AdCloseListener onClose = () -> closed++;

    /**
     * Gives each test fresh statics; the container and title are never attached or laid out, so
     * their width stays zero.
     */
    @Before
    public void setUp() throws Exception {
        InterstitialAdShow.sInterstitialAd = null;
        InterstitialAdShow.progressDialog = null;
        Field showCount = InterstitialAdShow.class.getDeclaredField("showCount");
        showCount.setAccessible(true);
        showCount.setInt(null, 0);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new LinearLayout(activity);
        title = new TextView(activity);
    }

    /**
     * idle runs only tasks that are due now; the spinner's delayed step needs idleFor.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void loadAd() {
        InterstitialAdShow.getInstance(activity).loadInterstitialAd(activity);
        idle();
    }

    /**
     * Reads the stored request count, which is -1 when it was never written.
     */
    private int storedCount() {
        return activity.getSharedPreferences("INTERCOUNTING", Context.MODE_PRIVATE).getInt("INTERCOUNTING", -1);
    }

    @Test
    public void loadInterstitialAdHoldsTheLoadedAd() {
        loadAd();
        assertNotNull(InterstitialAdShow.sInterstitialAd);
    }

    @Test
    public void loadInterstitialAdUsesTheStoredId() {
        // A stored empty id takes the place of the default, and the stub fails empty ids, so no ad
        // is held.
        activity.getSharedPreferences("AdmobPrefs", Context.MODE_PRIVATE).edit()
                .putString("admobInterstitialId", "").commit();
        loadAd();
        assertNull(InterstitialAdShow.sInterstitialAd);
    }

    @Test
    public void adShowsOnEverySecondCallAndCallerGoesOnWhenItCloses() {
        // Request one: the count goes from 0 to 1, no ad shows and onClose runs at once.
        loadAd();
        InterstitialAdShow.getInstance(activity).showInterstitialAd(activity, onClose);
        assertEquals(1, closed);
        assertEquals(1, storedCount());
        assertNull(ShadowDialog.getLatestDialog());

        // Request two shows a ProgressDialog and holds onClose back.
        InterstitialAdShow.getInstance(activity).showInterstitialAd(activity, onClose);
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner instanceof ProgressDialog);
        assertTrue(spinner.isShowing());
        assertEquals("Loading ad...", shadowOf((ProgressDialog) spinner).getMessage().toString());
        assertEquals(1, closed);

        // Within 1000 ms the spinner closes and the ad dialog opens, and no ad is held afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(spinner.isShowing());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad != spinner && ad.isShowing());
        assertNull(InterstitialAdShow.sInterstitialAd);
        assertEquals(1, closed);

        // A dialog's dismiss listener arrives as a posted message, so the looper is idled before
        // onClose counts 2.
        ad.dismiss();
        idle();
        assertEquals(2, closed);
    }

    @Test
    public void withNoAdReadyCallerGoesOnAndALoadStarts() {
        // This first request would skip the ad anyway, yet it still starts a load that idle
        // completes.
        InterstitialAdShow.getInstance(activity).showInterstitialAd(activity, onClose);
        assertEquals(1, closed);
        assertNull(ShadowDialog.getLatestDialog());
        idle();
        assertNotNull(InterstitialAdShow.sInterstitialAd);
    }

    @Test
    public void failedShowLoadsAgainAndCallerGoesOn() {
        loadAd();
        InterstitialAdShow.getInstance(activity).showInterstitialAd(activity, onClose);
        // With the activity finished, the stub's show fails after the spinner; onClose still runs
        // and an ad is held again.
        activity.finish();
        InterstitialAdShow.getInstance(activity).showInterstitialAd(activity, onClose);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(2, closed);
        assertNotNull(InterstitialAdShow.sInterstitialAd);
    }

    private AdView loadBanner(LinearLayout adContainer) {
        InterstitialAdShow.loadBanner(activity, adContainer, title);
        return (AdView) adContainer.getChildAt(0);
    }

    @Test
    public void bannerWidthIsTheContainersOnceLaidOutElseTheWindows() {
        // The unlaid container is 0 wide, so the window width of 400 dp is used.
        assertEquals(400, loadBanner(container).getAdSize().getWidth());

        LinearLayout laidOut = new LinearLayout(activity);
        laidOut.layout(0, 0, 600, 100);
        // 600 px at density 2 gives 300 dp.
        assertEquals(300, loadBanner(laidOut).getAdSize().getWidth());
    }

    @Test
    public void loadedBannerHidesTitleAndShowsContainer() {
        loadBanner(container);
        // The stub posts the placeholder and onAdLoaded, so the looper is idled first; then the
        // title is hidden and the container shown.
        idle();
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void bannerWithEmptyIdHidesTitleAndContainer() {
        // An empty banner id makes the stub fail, which hides both the title and the container.
        activity.getSharedPreferences("AdmobPrefs", Context.MODE_PRIVATE).edit()
                .putString("admobBannerId", "").commit();
        loadBanner(container);
        idle();
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.GONE, container.getVisibility());
    }
}
