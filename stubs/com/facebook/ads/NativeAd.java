// Stand-in for the Facebook Audience Network SDK's NativeAd: view registration and creative type go to NativeAdBinder; loadAd never fills (no ad server).
package com.facebook.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.facebook.ads.internal.InternalNativeAd;
import com.facebook.ads.internal.InternalNativeAdImpl;
import com.facebook.ads.internal.NativeAdBinder;
import com.facebook.ads.internal.NativeAdData;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public enum AdCreativeType {
        IMAGE, VIDEO, CAROUSEL, UNKNOWN
    }

    private final InternalNativeAdImpl internalAd;
    private final NativeAdBinder binder;
    private NativeAdListener listener;

    /**
     * The placement id is ignored in this stub, while in the Audience Network SDK it picks the ad
     * unit that is requested.
     */
    public NativeAd(Context context, String placementId) {
        this(context, new InternalNativeAdImpl(context, new NativeAdData(), null, null, null));
    }

    public NativeAd(Context context, InternalNativeAd internalAd) {
        this.internalAd = (InternalNativeAdImpl) internalAd;
        binder = new NativeAdBinder(this, internalAd);
    }

    /** A copy: a new ad over the same data. */
    public NativeAd(Context context, NativeAd ad) {
        this(context, new InternalNativeAdImpl(context, ad.internalAd.getData(), ad.internalAd.getCarouselAds(),
                InternalNativeAdImpl.createDefaultParams(), null));
    }

    public InternalNativeAd getInternalNativeAd() {
        return internalAd;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * The listener hears the error before this returns, and a listener set afterwards hears
     * nothing; the SDK instead answers later, after a server request.
     */
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    public AdCreativeType getAdCreativeType() {
        return binder.getAdCreativeType();
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
        binder.registerViewsWithVideoAndClickables(view, mediaView, adIconView, clickableViews);
    }

    public void unregisterView() {
        internalAd.unregisterView();
    }

    public void destroy() {
        unregisterView();
        listener = null;
    }

    public String getAdvertiserName() {
        return internalAd.getData().advertiserName;
    }

    public String getAdSocialContext() {
        return internalAd.getData().socialContext;
    }

    public String getAdBodyText() {
        return internalAd.getData().body;
    }

    public String getAdCallToAction() {
        return internalAd.getData().callToAction;
    }

    public boolean hasCallToAction() {
        return !TextUtils.isEmpty(getAdCallToAction());
    }
}
