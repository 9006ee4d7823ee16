// Stand-in for the Facebook Audience Network SDK's MediaView: an empty view where an ad's media would show.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.ads.internal.InternalNativeAd;
import com.facebook.ads.internal.MediaViewApi;

public class MediaView extends FrameLayout implements MediaViewApi {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaViewApi getMediaViewApi() {
        return this;
    }

    /** No media is downloaded here, so the ad is not kept. */
    @Override
    public void setNativeAd(NativeAd nativeAd) {
    }

    @Override
    public void setInternalNativeAd(InternalNativeAd internalAd, boolean isMedia) {
    }

    public void destroy() {
    }
}
