/*
 * Loads a batch of native ads for one ad unit and hands them out in rotation. loadAds replaces any
 * earlier loader and, if asked, queues icon, image and video media for caching. After the download
 * finishes or fails, it rebuilds the ad list, marks the manager loaded and notifies the listener;
 * load errors go straight to the listener. The placement id is read when loadAds runs, so set it
 * first, while the listener is read only when results arrive. Pausing is remembered and also
 * applied to loaders created later.
 */
package com.facebook.ads.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsManagerImpl implements NativeAdsManagerApi {
    private static final String TAG = NativeAdsManager.class.getSimpleName();
    private final Context context;
    private final String adUnitId;
    private String placementId;
    private final int adCount;
    private final List<NativeAd> ads;
    private int nextAdIndex;
    private NativeAdsManager.Listener listener;
    private NativeAdLoader loader;
    private boolean loaded;
    private boolean paused;

    @SuppressLint("CatchGeneralException")
    public NativeAdsManagerImpl(Context context, String adUnitId, int adCount) {
        this.context = context;
        this.adUnitId = adUnitId;
        // Negative counts are clamped, so a request for -3 asks for 0 ads.
        this.adCount = Math.max(adCount, 0);
        ads = new ArrayList<NativeAd>(this.adCount);
        // The index stays -1 until a load succeeds; nextAd returns null before then because the
        // list is empty.
        nextAdIndex = -1;
        loaded = false;
        paused = false;

        try {
            // The cookie manager is created up front; before Lollipop, CookieSyncManager must also
            // be created with a context. Failures are only logged, so construction still
            // completes.
            CookieManager.getInstance();

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(context);
            }
        } catch (Exception e) {
            Log.w(TAG, "Failed to initialize CookieManager.", e);
        }
    }

    @Override
    public void loadAds() {
        loadAds(NativeAdBase.MediaCacheFlag.ALL);
    }

    @Override
    public void loadAds(NativeAdBase.MediaCacheFlag cacheFlag) {
        NativeAdType adType = NativeAdType.NATIVE_UNKNOWN;
        int numAdsRequested = adCount;

        // The manager keeps just one loader, the one from the latest request.
        if (loader != null) {
            loader.destroy();
        }

        loader = new NativeAdLoader(context, adUnitId, adType, null, numAdsRequested);

        // if we're already paused, set our loader to be paused immediately
        if (paused) {
            loader.pause();
        }

        loader.setPlacementId(placementId);

        loader.setListener(new NativeAdLoader.LoaderListener() {
            @Override
            public void onAdsLoaded(List<NativeAdData> list) {
                // Cache the media when requested, then publish the loaded ads
                // whether caching succeeded or not
                MediaCacheManager manager = new MediaCacheManager(context);
                for (NativeAdData nativeAdData : list) {
                    // With any flag other than ALL, nothing is queued, but download still runs, so
                    // the ads are still populated.
                    if (cacheFlag.equals(NativeAdBase.MediaCacheFlag.ALL)) {
                        if (nativeAdData.getIcon() != null) {
                            manager.addImage(nativeAdData.getIcon().getUrl(),
                                    nativeAdData.getIcon().getHeight(), nativeAdData.getIcon().getWidth());
                        }
                        if (nativeAdData.getImage() != null) {
                            manager.addImage(nativeAdData.getImage().getUrl(), nativeAdData.getImage().getHeight(),
                                    nativeAdData.getImage().getWidth());
                        }
                        if (!TextUtils.isEmpty(nativeAdData.getVideoUrl())) {
                            manager.addVideo(nativeAdData.getVideoUrl());
                        }
                    }
                }

                manager.download(new MediaCacheCallback() {
                    // Success and failure of the media download both lead here. The list is
                    // cleared before filling, so a reload replaces earlier ads, and the rotation
                    // restarts at 0. Each internal ad keeps the loader that fetched it.
                    private void populateAds() {
                        loaded = true;
                        ads.clear();
                        nextAdIndex = 0;
                        for (NativeAdData adData : list) {
                            InternalNativeAdImpl internalNativeAd = new InternalNativeAdImpl(context,
                                    adData,
                                    null,
                                    InternalNativeAdImpl.createDefaultParams(),
                                    loader);
                            ads.add(new NativeAd(context, internalNativeAd));
                        }
                        if (listener != null) {
                            listener.onAdsLoaded();
                        }
                    }

                    @Override
                    public void onComplete() {
                        populateAds();
                    }

                    @Override
                    public void onError() {
                        populateAds();
                    }
                });
            }

            @Override
            public void onError(AdErrorWrapper adErrorWrapper) {
                // A load error leaves any earlier ads and the loaded flag as they were.
                if (listener != null) {
                    listener.onAdError(AdError.getAdErrorFromWrapper(adErrorWrapper));
                }
            }
        });

        loader.load();
    }

    @Override
    public void setListener(NativeAdsManager.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public int getLoadedAdCount() {
        return ads.size();
    }

    @Override
    public NativeAd nextAd() {
        if (ads.size() == 0) {
            return null;
        }

        // Ads are handed out in rotation; after the first round each one is a copy
        int nextIndex = nextAdIndex;
        ++nextAdIndex;
        NativeAd ad = ads.get(nextIndex % ads.size());
        if (nextIndex >= ads.size()) {
            return new NativeAd(context, ad);
        }
        return ad;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void pause() {
        // Nothing here clears the paused flag, so every later loadAds pauses its new loader at
        // once.
        paused = true;
        if (loader != null) {
            loader.pause();
        }
    }
}
