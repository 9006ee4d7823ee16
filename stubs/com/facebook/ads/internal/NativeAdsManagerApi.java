// Stand-in for the Audience Network SDK's NativeAdsManagerApi: what NativeAdsManager asks of its implementation.
package com.facebook.ads.internal;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;

public interface NativeAdsManagerApi {
    void loadAds();

    void loadAds(NativeAdBase.MediaCacheFlag cacheFlag);

    void setListener(NativeAdsManager.Listener listener);

    void setPlacementId(String placementId);

    int getLoadedAdCount();

    NativeAd nextAd();

    boolean isLoaded();

    void pause();
}
