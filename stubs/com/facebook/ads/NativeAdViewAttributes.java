// Stand-in for the Facebook Audience Network SDK's NativeAdViewAttributes: the look of a rendered native ad.
package com.facebook.ads;

import com.facebook.ads.internal.NativeAdViewAttributesImpl;

public class NativeAdViewAttributes {
    private final NativeAdViewAttributesImpl internalAttributes = new NativeAdViewAttributesImpl();

    public NativeAdViewAttributesImpl getInternalAttributes() {
        return internalAttributes;
    }
}
