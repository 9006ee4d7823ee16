// Stand-in for the Audience Network SDK's NativeAdLoader: no ad server, so no fill unless a test put NativeAdData in the inventory.
package com.facebook.ads.internal;

import android.content.Context;
import android.support.annotation.Nullable;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAdLoader {
    public interface LoaderListener {
        void onAdsLoaded(List<NativeAdData> ads);

        void onError(AdErrorWrapper error);
    }

    /** Ads by placement id; empty unless a test fills it. */
    public static final Map<String, List<NativeAdData>> inventory = new HashMap<String, List<NativeAdData>>();

    private String placementId;
    private final int adCount;
    private LoaderListener listener;

    public NativeAdLoader(Context context, String placementId, NativeAdType adType, @Nullable AdSize adSize, int adCount) {
        this.placementId = placementId;
        this.adCount = adCount;
    }

    public void setPlacementId(@Nullable String placementId) {
        if (placementId != null) {
            this.placementId = placementId;
        }
    }

    public void setListener(LoaderListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener == null) {
            return;
        }
        List<NativeAdData> ads = new ArrayList<NativeAdData>();
        List<NativeAdData> stock = inventory.get(placementId);
        if (stock != null) {
            ads.addAll(stock.subList(0, Math.min(adCount, stock.size())));
        }
        if (ads.isEmpty()) {
            listener.onError(new AdErrorWrapper(AdError.NO_FILL_ERROR_CODE, AdError.NO_FILL.getErrorMessage()));
        } else {
            listener.onAdsLoaded(ads);
        }
    }

    /** Nothing refreshes here, so there is nothing to pause. */
    public void pause() {
    }

    public void destroy() {
        listener = null;
    }
}
