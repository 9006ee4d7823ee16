// Stand-in for the Facebook Audience Network SDK's MediaView: a view that holds the ad its media comes from.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.ads.internal.InternalNativeAd;
import com.facebook.ads.internal.MediaViewApi;

public class MediaView extends FrameLayout implements MediaViewApi {
    private NativeAd nativeAd;
    private InternalNativeAd internalAd;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaViewApi getMediaViewApi() {
        return this;
    }

    @Override
    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void setInternalNativeAd(InternalNativeAd internalAd, boolean isMedia) {
        this.internalAd = internalAd;
    }

    public void destroy() {
        nativeAd = null;
        internalAd = null;
    }
}
