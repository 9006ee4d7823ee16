// Stand-in for the Facebook Audience Network SDK's NativeAdsManager: hands its work to NativeAdsManagerImpl.
package com.facebook.ads;

import android.content.Context;

import com.facebook.ads.internal.NativeAdsManagerApi;
import com.facebook.ads.internal.NativeAdsManagerImpl;

public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    private final NativeAdsManagerApi impl;

    public NativeAdsManager(Context context, String placementId, int numAdsRequested) {
        impl = new NativeAdsManagerImpl(context, placementId, numAdsRequested);
    }

    public void setListener(Listener listener) {
        impl.setListener(listener);
    }

    public void loadAds() {
        impl.loadAds();
    }

    public boolean isLoaded() {
        return impl.isLoaded();
    }

    public int getUniqueNativeAdCount() {
        return impl.getLoadedAdCount();
    }

    public NativeAd nextNativeAd() {
        return impl.nextAd();
    }
}
