// Stand-in for Google Mobile Ads (InterstitialAd): ads never fill, loadAd reports onAdFailedToLoad(3).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onAdFailedToLoad(3);
        });
    }

    /**
     * Always false, unlike Google Mobile Ads, which returns true after a load.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
