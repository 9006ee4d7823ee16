// Stand-in for the Audience Network SDK's InternalNativeAd: the internal side of a native ad.
package com.facebook.ads.internal;

public interface InternalNativeAd {
    void setAdType(NativeAdType adType);
}
