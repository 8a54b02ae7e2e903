// Stand-in for Facebook Audience Network (NativeAdView): ads never fill, so render is not reached; it gives an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public final class NativeAdView {

    private NativeAdView() {
    }

    public static View render(Context context, NativeAd nativeAd) {
        return new View(context);
    }
}
