/*
 * Loads and shows AdMob interstitial and adaptive banner ads, reading ad unit IDs from the
 * "AdmobPrefs" preferences with fallback defaults. A loaded interstitial is held in a static field
 * shared by every instance, so a load must finish before a show call can display it. If no ad is
 * ready, the show call notifies the listener and starts a load. While an ad is ready, a static
 * counter lets only every second show call display it, and each show call writes that counter to
 * preferences. Banners are built into a caller-supplied container, sized to its width, and hidden
 * along with their title if loading fails.
 */
package com.zaldabex.earphoneonsale.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAdShow {

    /**
     * Set only by a successful load; cleared after a display or a load failure.
     */
    public static InterstitialAd sInterstitialAd;
    public static ProgressDialog progressDialog;
    /**
     * Static, so the count carries across instances; reset to 0 on dismissal and after the delayed
     * display.
     */
    private static int showCount = 0;
    Activity activity;

    private InterstitialAdShow(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds a new object on each call; only the static fields are shared between instances.
     */
    public static InterstitialAdShow getInstance(Activity activity) {
        return new InterstitialAdShow(activity);
    }

    // Initialize AdMob SDK
    public static void initializeAds(Context context) {
        MobileAds.initialize(context, initializationStatus ->
                Log.d("AdMob", "Mobile Ads SDK initialized")
        );
    }

    // Load Interstitial Ad
    public void loadInterstitialAd(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("AdmobPrefs", Context.MODE_PRIVATE);
        String interstitialId = prefs.getString(
                "admobInterstitialId",
                "ca-app-pub-3940256099942544/1033173712" // Test interstitial ID
        );
        Log.d("AdMob", "Using interstitial ID: " + interstitialId);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, interstitialId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // Replaces any ad stored earlier, shown or not.
                sInterstitialAd = interstitialAd;
                Log.d("AdMob", "Interstitial ad loaded successfully.");
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.e("AdMob", "Interstitial ad failed to load: " + loadAdError.getMessage() +
                        " (Error Code: " + loadAdError.getCode() + ")");
                // Clearing the field sends the next show call into its branch that skips the ad
                // and reloads.
                sInterstitialAd = null;
            }
        });
    }

    // Show Interstitial Ad
    public void showInterstitialAd(Activity activity, AdCloseListener onClose) {
        if (sInterstitialAd != null) {
            // Registered before the counter check, so it is replaced on every call, including
            // calls that skip the ad.
            sInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    showCount = 0;
                    Log.d("AdMob", "Interstitial ad dismissed.");
                    onClose.onAdClosed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    Log.e("AdMob", "Interstitial ad failed to show: " + adError.getMessage() +
                            " (Error Code: " + adError.getCode() + ")");
                    // The reload refills the static field, and the listener still fires so the
                    // caller is not left waiting.
                    loadInterstitialAd(activity);
                    onClose.onAdClosed();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d("AdMob", "Interstitial ad is now showing.");
                }
            });

            // The ad is only shown on every second call; otherwise the caller continues directly
            showCount++;
            // Example: from 0 with an ad ready, the first call sets 1 and calls onAdClosed at
            // once; the second sets 2, shows the dialog, and displays the ad after 1000 ms, so
            // onAdClosed waits for dismissal or failure.
            if (showCount >= 2) {
                showProgressDialog(activity);
                new Handler().postDelayed(() -> {
                    // Rechecked because a failed load during the delay can clear the field.
                    if (sInterstitialAd != null) {
                        sInterstitialAd.show(activity);
                        // Nulling stops the same ad from being displayed twice; no reload starts
                        // here, so the next call without an ad takes the reload branch.
                        sInterstitialAd = null;
                    }
                    showCount = 0;
                }, 1000);
            } else {
                onClose.onAdClosed();
            }
        } else {
            onClose.onAdClosed();
            loadInterstitialAd(activity);
        }

        // Save interstitial show count
        SharedPreferences.Editor editor = activity.getSharedPreferences("INTERCOUNTING", Context.MODE_PRIVATE).edit();
        // The stored value is the count after this call: 2 on the display path, because the reset
        // happens later in the delayed task; 1 on the skip path; unchanged when no ad was loaded.
        editor.putInt("INTERCOUNTING", showCount);
        editor.apply();
    }

    // Show progress dialog before ad
    public static void showProgressDialog(Context context) {
        // Each call replaces the static dialog reference.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading ad...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(true);
        progressDialog.show();

        // Auto-dismiss after 1 second
        new Handler().postDelayed(() -> {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }, 1000);
    }

    // Banner Ad Size
    private static AdSize getAdSize(Activity activity, LinearLayout adContainer) {
        Rect rect = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            rect = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
        }
        // Uses the container's width once it has been laid out; otherwise the window bounds on
        // Android R and above, and otherwise the display width.
        float widthPixels = adContainer.getWidth() == 0?
                (rect != null ? rect.width() :
                activity.getResources().getDisplayMetrics().widthPixels) : adContainer.getWidth();
        // Converts pixels to dp, e.g. 1080 px at density 2.75 gives 392 dp.
        int adWidth = (int)(widthPixels / activity.getResources().getDisplayMetrics().density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    // Load Banner Ad
    public static void loadBanner(Activity activity, LinearLayout adContainer, TextView bannerTitle) {
        SharedPreferences prefs = activity.getSharedPreferences("AdmobPrefs", Context.MODE_PRIVATE);
        String bannerId = prefs.getString(
                "admobBannerId",
                "ca-app-pub-3940256099942544/6300978111" // Test banner ID
        );
        Log.d("AdMob", "Using banner ID: " + bannerId);
        adContainer.setVisibility(View.VISIBLE);

        AdView adView = new AdView(activity);
        adView.setAdSize(getAdSize(activity, adContainer));
        adView.setAdUnitId(bannerId);
        // A new AdView is added on every call, so repeated calls stack banners in the container.
        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                Log.e("AdMob", "Banner failed to load: " + adError.getMessage() +
                        " (Error Code: " + adError.getCode() + ")");
                // The title is hidden too, so nothing is left visible for a missing banner.
                adContainer.setVisibility(View.GONE);
                bannerTitle.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.VISIBLE);
                // The title is hidden on success as well as on failure.
                bannerTitle.setVisibility(View.GONE);
            }

            @Override public void onAdClicked() {}

            @Override public void onAdClosed() {}

            @Override public void onAdImpression() {}

            @Override public void onAdOpened() {}
        });
    }

    // Destroy Banner Ad
    public static void destroyBanner(AdView adView) {
        // A null view is ignored, so this can run before any banner was created.
        if (adView != null) {
            adView.destroy();
        }
    }

    // Callback for Interstitial Ad Close
    public interface AdCloseListener {
        /**
         * Called immediately when the ad is skipped or absent, or after the ad is dismissed or
         * fails to show.
         */
        void onAdClosed();
    }
}
