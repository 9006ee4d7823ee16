// Stand-in for the Audience Network SDK's NativeAdType: the kind of native ad requested.
package com.facebook.ads.internal;

public enum NativeAdType {
    NATIVE_UNKNOWN
}
