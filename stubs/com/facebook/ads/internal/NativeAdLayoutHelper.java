// Stand-in for the Audience Network SDK's NativeAdLayoutHelper: fills a rendered ad layout by registering it with its ad.
package com.facebook.ads.internal;

import android.content.Context;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

public class NativeAdLayoutHelper {
    public void initLayout(NativeAdLayout layout, Context context, NativeAd nativeAd, NativeAdViewAttributesImpl attributes) {
        nativeAd.registerViewForInteraction(layout, null, null, null);
    }
}
