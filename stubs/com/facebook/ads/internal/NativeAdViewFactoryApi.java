// Stand-in for the Audience Network SDK's NativeAdViewFactoryApi: what NativeAdView.render asks of its factory.
package com.facebook.ads.internal;

import android.content.Context;
import android.view.View;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

public interface NativeAdViewFactoryApi {
    View createAdView(Context context, NativeAd nativeAd);

    View createAdView(Context context, NativeAd nativeAd, NativeAdView.Type type);

    View createAdView(Context context, NativeAd nativeAd, NativeAdView.Type type, NativeAdViewAttributes viewAttributes);

    View createAdView(Context context, NativeAd nativeAd, NativeAdViewAttributes viewAttributes);
}
