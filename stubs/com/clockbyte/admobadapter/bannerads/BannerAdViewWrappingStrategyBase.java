// Stand-in for admobadapter (BannerAdViewWrappingStrategyBase): ads never fill, so it is never called.
package com.clockbyte.admobadapter.bannerads;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

public abstract class BannerAdViewWrappingStrategyBase {

    protected abstract ViewGroup getAdViewWrapper(ViewGroup parent);

    protected abstract void addAdViewToWrapper(ViewGroup wrapper, AdView ad);

    protected abstract void recycleAdViewWrapper(ViewGroup wrapper, AdView ad);
}
