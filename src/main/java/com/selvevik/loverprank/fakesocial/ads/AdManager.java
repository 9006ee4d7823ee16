/*
 * Process-wide singleton that keeps a small cache of preloaded Google Mobile Ads interstitials and
 * shows them on demand. loadInterstitial requests a new ad only when the network is up, at least
 * 10 seconds have passed since the last request, and the cache holds no fresh unused entry. Its
 * load listener then adds the ad to adCache together with its load time. showInterstitial prunes
 * expired and used entries, then shows and removes the first remaining ad, or starts a load when
 * none is left.
 */
package com.selvevik.loverprank.fakesocial.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class AdManager {
    private static AdManager instance;
    InterstitialAd loadingAd;
    private List<AdCacheEntry> adCache = new ArrayList<>();
    /**
     * Static, so the 10-second throttle in loadInterstitial spans all callers.
     */
    private static Long lastLoadTime;
    InterstitialAd showingAd;
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }


    /**
     * Returns a new list without the entries whose load time is more than 30 minutes (1,800,000
     * ms) from now in either direction, so a clock moved backwards also expires them. For example,
     * an entry loaded 31 minutes ago is dropped. Null or empty input comes back unchanged. Every
     * entry needs a load time, because the Long is unboxed.
     */
    private List<AdCacheEntry> removeExpired(List<AdCacheEntry> listArray){
        if(listArray == null || listArray.size() <= 0)
            return listArray;

        List<AdCacheEntry> newListArray = new ArrayList<>();
        for (AdCacheEntry entry : listArray) {

            long now = System.currentTimeMillis();
            long adTime = entry.getLoadedAt();

            if (Math.abs(now - adTime) > 1000 * 60 * 30) {
                continue;
            }
            newListArray.add(entry);

        }
        return newListArray;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    private List<AdCacheEntry> removeUsed(List<AdCacheEntry> listArray) {
        if (listArray == null || listArray.size() <= 0)
            return listArray;

        List<AdCacheEntry> newListArray = new ArrayList<>();
        for (AdCacheEntry entry : listArray) {

            if (entry.isUsed()) continue;
            newListArray.add(entry);

        }
        return newListArray;
    }

    public void showInterstitial(final Context context, final String placement) {
        if (!isNetworkAvailable(context)) {
            return;
        }
        adCache = removeExpired(adCache);
        adCache = removeUsed(adCache);


        // Marking the entry used and removing it keeps each cached ad to a single show. The
        // listener logs clicks for the same placement and clears showingAd when the ad closes.
        if (adCache != null && adCache.size() > 0 && (adCache.get(0) != null)) {
            showingAd = adCache.get(0).getAd();
            showingAd.show();
            Analytics.logEvent(context,Analytics.interId,placement,"show");
            showingAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    showingAd=null;
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    Analytics.logEvent(context,Analytics.interId,placement,"click");
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();

                }
            });
            adCache.get(0).setUsed(true);
            adCache.remove(0);
            return;
        } else {
            // With nothing to show, this call only starts a load, so the ad can be shown by a
            // later showInterstitial call.
            loadInterstitial(context);
        }

    }

    public void loadInterstitial(Context context) {
        if (!isNetworkAvailable(context)) {
            return;
        }

        long currentTime=System.currentTimeMillis();
        // Throttle: a call 9 s after the last started request returns at once, while one 11 s
        // after it may request again.
        if (lastLoadTime!=null&&Math.abs(currentTime-lastLoadTime) <= 1000 * 10) {
           return;
        }
        String unit = "";
        if(TextUtils.isEmpty(unit)){
            return;
        }

        adCache = removeExpired(adCache);
        adCache = removeUsed(adCache);
        if (adCache.size() < 1) {
            lastLoadTime = System.currentTimeMillis();
            loadingAd = new InterstitialAd(context);
            loadingAd.setAdUnitId(unit);
            loadingAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The entry is stored only if the ad reports itself loaded. It is stamped with
                    // the current time so that removeExpired can age it.
                    if (loadingAd != null && loadingAd.isLoaded()) {
                        AdCacheEntry entry = new AdCacheEntry();
                        entry.setLoadedAt(System.currentTimeMillis());
                        entry.setUsed(false);
                        entry.setAd(loadingAd);
                        adCache.add(entry);
                    }
                }
            });

            AdRequest adRequest = new AdRequest.Builder().build();
            loadingAd.loadAd(adRequest);

        }
    }
}
