/*
 * Adapts a NativeAd and its internal ad object to NativeAdApi, reading creative data from the
 * internal ad and binding host views to it. The methods cast the internal ad to
 * InternalNativeAdImpl, so they require that implementation. Every register variant ends in
 * registerViewsWithVideoAndClickables, which hands the ad to the media views first and then
 * registers the container with or without an explicit clickable list. getCarouselAds wraps each
 * carousel child in a new NativeAd.
 */
package com.facebook.ads.internal;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.VideoAutoplayBehavior;

import java.util.ArrayList;
import java.util.List;

public class NativeAdBinder implements NativeAdApi {

    private final NativeAd nativeAd;
    private final InternalNativeAd internalAd;

    public NativeAdBinder(NativeAd nativeAd, InternalNativeAd internalAd) {
        this.nativeAd = nativeAd;
        this.internalAd = internalAd;
        // Only this two-argument constructor resets the internal ad's type to NATIVE_UNKNOWN; the
        // three-argument one leaves the type as it is and does not use nativeAdBase.
        this.internalAd.setAdType(NativeAdType.NATIVE_UNKNOWN);
    }

    public NativeAdBinder(NativeAdBase nativeAdBase, NativeAd nativeAd, InternalNativeAd internalAd) {
        this.nativeAd = nativeAd;
        this.internalAd = internalAd;
    }

    @Override
    public NativeAd.AdCreativeType getAdCreativeType() {
        // The checks run in priority order: a non-empty video URL wins over carousel children,
        // which win over an image with a URL. For example, an ad with both a video URL and an
        // image reports VIDEO.
        if (!TextUtils.isEmpty(((InternalNativeAdImpl)internalAd).getVideoUrl())) {
            return NativeAd.AdCreativeType.VIDEO;
        }

        if (((InternalNativeAdImpl)internalAd).getCarouselAds() != null &&
                !((InternalNativeAdImpl)internalAd).getCarouselAds().isEmpty()) {
            return NativeAd.AdCreativeType.CAROUSEL;
        }

        if (((InternalNativeAdImpl)internalAd).getImage() != null &&
                !TextUtils.isEmpty(((InternalNativeAdImpl)internalAd).getImage().getUrl())) {
            return NativeAd.AdCreativeType.IMAGE;
        }

        return NativeAd.AdCreativeType.UNKNOWN;
    }

    @Override
    public void registerViews(View container, MediaView mediaView) {
        // A null video view means no second media view is bound, and the null clickable list makes
        // registration fall back to registerView.
        this.registerViewsWithVideo(container, mediaView, null);
    }

    @Override
    public void registerViewsWithIcon(View container, MediaView mediaView,
                                      @Nullable ImageView iconView) {
        this.registerViewsWithIconAndClickables(container, mediaView, iconView, null);
    }

    @Override
    public void registerViewsWithIconAndClickables(View container, MediaView mediaView,
                                                   @Nullable ImageView iconView,
                                                   @Nullable List<View> clickableViews) {
        // The icon is only drawn here; the icon view is not passed on, so it does not take part in
        // the registration that follows.
        if (iconView != null) {
            InternalNativeAdImpl.displayImage(((InternalNativeAdImpl) this.internalAd).getIcon(), iconView);
        }
        this.registerViewsWithVideoAndClickables(container, mediaView, null, clickableViews);
    }

    @Override
    public void registerViewsWithVideo(View container, MediaView mediaView,
                                       @Nullable MediaView mediaVideoView) {
        this.registerViewsWithVideoAndClickables(container, mediaView, mediaVideoView, null);
    }

    @Override
    public void registerViewsWithVideoAndClickables(View container, MediaView mediaView,
                                                    @Nullable MediaView mediaVideoView,
                                                    @Nullable List<View> clickableViews) {
        // The main media view receives the public NativeAd, while the video view receives the
        // internal ad directly with false; both happen before the container is registered.
        if (mediaView != null) {
            ((MediaViewApi)mediaView.getMediaViewApi()).setNativeAd(this.nativeAd);
        }
        if (mediaVideoView != null) {
            ((MediaViewApi)mediaVideoView.getMediaViewApi()).setInternalNativeAd(this.internalAd, false);
        }
        // Any non-null list, even an empty one, selects registerViewWithClickables; only null
        // falls back to registerView.
        if (clickableViews != null) {
            ((InternalNativeAdImpl)this.internalAd).registerViewWithClickables(container, mediaView, clickableViews);
        } else {
            ((InternalNativeAdImpl)this.internalAd).registerView(container, mediaView);
        }
    }

    @Override
    public void registerClickableViews(View container, MediaView mediaView,
                                       @Nullable List<View> clickableViews) {
        this.registerViewsWithVideoAndClickables(container,
                mediaView,
                null,
                clickableViews);
    }

    @Override
    public VideoAutoplayBehavior getAutoplayBehavior() {
        return VideoAutoplayHelper.toAutoplayBehavior(((InternalNativeAdImpl)this.internalAd).getAutoplayBehavior());
    }

    public @Nullable String getVideoUrl() {
        return ((InternalNativeAdImpl)internalAd).getVideoUrl();
    }

    @Nullable
    String getAdSubtitle() {
        return ((InternalNativeAdImpl)internalAd).getAdSubtitle();
    }

    @Nullable
    public List<NativeAd> getCarouselAds() {
        // Returns null, not an empty list, when the internal ad has no carousel. Each call builds
        // fresh NativeAd wrappers, so separate calls return distinct objects.
        if (((InternalNativeAdImpl)internalAd).getCarouselAds() == null) {
            return null;
        }
        List<NativeAd> nativeAds = new ArrayList<NativeAd>();
        for (InternalNativeAdImpl carouselImpl : ((InternalNativeAdImpl)internalAd).getCarouselAds()) {
            nativeAds.add(new NativeAd(carouselImpl.getContext(), carouselImpl));
        }
        return nativeAds;
    }
}
