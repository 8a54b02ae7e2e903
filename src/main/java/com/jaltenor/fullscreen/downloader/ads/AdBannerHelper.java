/*
 * Sets up a standard-size banner using the ad unit id from string resources, adds it to the given
 * container and starts loading it.
 */
package com.jaltenor.fullscreen.downloader.ads;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jaltenor.fullscreen.downloader.R;

public class AdBannerHelper {

    // The container stays hidden unless an ad loads into it.
    public static void attachBanner(Activity activity, final LinearLayout container, AdView adView) {
        container.setVisibility(View.GONE);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(activity.getString(R.string.adUnitID));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.setVisibility(View.VISIBLE);
            }
        });
        container.addView(adView);
        // The load is requested only after the listener is attached and the view is added, so
        // onAdLoaded cannot be missed.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
