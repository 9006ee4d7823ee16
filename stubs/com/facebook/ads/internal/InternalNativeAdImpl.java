// Stand-in for the Audience Network SDK's InternalNativeAdImpl: one ad's data.
package com.facebook.ads.internal;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.MediaView;
import com.facebook.ads.VideoAutoplayBehavior;

import java.util.List;

public class InternalNativeAdImpl implements InternalNativeAd {
    private final Context context;
    private final NativeAdData data;
    @Nullable
    private final List<InternalNativeAdImpl> carouselAds;

    public InternalNativeAdImpl(Context context, NativeAdData data, @Nullable List<InternalNativeAdImpl> carouselAds,
                                @Nullable Bundle params, @Nullable NativeAdLoader loader) {
        this.context = context;
        this.data = data;
        this.carouselAds = carouselAds;
    }

    public static Bundle createDefaultParams() {
        return new Bundle();
    }

    /** No image is downloaded here. */
    public static void displayImage(@Nullable NativeAdImage image, ImageView imageView) {
    }

    public Context getContext() {
        return context;
    }

    public NativeAdData getData() {
        return data;
    }

    /** Type, view type and scroll state only steer drawing and clicks, which no ad here has. */
    @Override
    public void setAdType(NativeAdType adType) {
    }

    public void setViewType(AdViewType viewType) {
    }

    public void setInScrollView(boolean inScrollView) {
    }

    public String getVideoUrl() {
        return data.getVideoUrl();
    }

    public NativeAdImage getImage() {
        return data.getImage();
    }

    public NativeAdImage getIcon() {
        return data.getIcon();
    }

    public String getAdSubtitle() {
        return data.subtitle;
    }

    @Nullable
    public List<InternalNativeAdImpl> getCarouselAds() {
        return carouselAds;
    }

    public VideoAutoplayBehavior getAutoplayBehavior() {
        return VideoAutoplayBehavior.DEFAULT;
    }

    public void registerView(View container, MediaView mediaView) {
        registerViewWithClickables(container, mediaView, null);
    }

    /** No ad is shown or clicked here, so registered views are not kept. */
    public void registerViewWithClickables(View container, MediaView mediaView, @Nullable List<View> clickableViews) {
    }

    public void unregisterView() {
    }
}
