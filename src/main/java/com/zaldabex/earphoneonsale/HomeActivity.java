/*
 * Launch screen that starts the ad SDK, shows a banner in its container, preloads an interstitial
 * and sends the shop button through showInterstitialAd, whose close callback shows the shop toast;
 * onDestroy releases the banner.
 */
package com.zaldabex.earphoneonsale;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.zaldabex.earphoneonsale.ads.InterstitialAdShow;

public class HomeActivity extends Activity {

    private LinearLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InterstitialAdShow.initializeAds(this);
        setContentView(R.layout.activity_home);

        adContainer = findViewById(R.id.adView);
        InterstitialAdShow.loadBanner(this, adContainer, findViewById(R.id.txt_banner));
        InterstitialAdShow.getInstance(this).loadInterstitialAd(this);

        // The toast comes only from the close callback, which runs at once when no ad shows or
        // after the shown ad is dismissed.
        findViewById(R.id.btn_shop).setOnClickListener(v ->
                InterstitialAdShow.getInstance(this).showInterstitialAd(this, () ->
                        Toast.makeText(this, R.string.shop, Toast.LENGTH_SHORT).show()));
    }

    @Override
    protected void onDestroy() {
        // loadBanner put one AdView into the container.
        InterstitialAdShow.destroyBanner((AdView) adContainer.getChildAt(0));
        super.onDestroy();
    }
}
