// Stand-in for the Facebook Audience Network SDK's NativeAdView: render() hands the work to NativeAdViewFactory.
package com.facebook.ads;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.ads.internal.NativeAdViewFactory;

public class NativeAdView {
    public enum Type {
        HEIGHT_300(3, 300), HEIGHT_400(4, 400);

        private final int enumCode;
        private final int height;

        Type(int enumCode, int height) {
            this.enumCode = enumCode;
            this.height = height;
        }

        public int getEnumCode() {
            return enumCode;
        }

        /** In dp. */
        public int getHeight() {
            return height;
        }
    }

    public static View render(Context context, NativeAd nativeAd, @Nullable NativeAdViewAttributes attributes) {
        return new NativeAdViewFactory().createAdView(context, nativeAd, attributes);
    }

    public static View render(Context context, NativeAd nativeAd, Type type, @Nullable NativeAdViewAttributes attributes) {
        return new NativeAdViewFactory().createAdView(context, nativeAd, type, attributes);
    }
}
