package com.selvevik.loverprank.fakesocial.ads;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Helper class to cache advertisements already
 * loaded. 30 minutes expiry.
 * Can be valid for 1 use over all views
 *
 */

public class AdCacheEntry {
    /**
     * Load time in epoch milliseconds; AdManager compares it with System.currentTimeMillis().
     */
    private Long loadedAt;
    private InterstitialAd ad;
    /**
     * Set to true once the ad has been shown.
     */
    private boolean used;

    public InterstitialAd getAd() {
        return ad;
    }

    public void setAd(InterstitialAd ad) {
        this.ad = ad;
    }

    public void setLoadedAt(Long loadedAt) {
        this.loadedAt = loadedAt;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public Long getLoadedAt() {
        return loadedAt;
    }

    public boolean isUsed() {
        return used;
    }
}
