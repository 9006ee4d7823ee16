// Stand-in for the Audience Network SDK's NativeAdViewAttributesImpl: the internal side of view attributes (none are read here).
package com.facebook.ads.internal;

public class NativeAdViewAttributesImpl {
}
