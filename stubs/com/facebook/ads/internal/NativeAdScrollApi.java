// Stand-in for the Audience Network SDK's NativeAdScrollApi: what NativeAdScrollView asks of its implementation.
package com.facebook.ads.internal;

public interface NativeAdScrollApi {
    void setHorizontalPadding(int horizontalPaddingDp);
}
