// Stand-in for the Audience Network SDK's MediaViewApi: what a MediaView is given to show.
package com.facebook.ads.internal;

import com.facebook.ads.NativeAd;

public interface MediaViewApi {
    void setNativeAd(NativeAd nativeAd);

    void setInternalNativeAd(InternalNativeAd internalAd, boolean isMedia);
}
