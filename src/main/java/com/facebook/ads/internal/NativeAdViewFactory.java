/*
 * Builds template ad views by wrapping a NativeAd in a NativeAdLayout that a fresh
 * NativeAdLayoutHelper initialises, after tagging the internal ad with the view type. The typed
 * variant fixes the height from the type, while the dynamic variant leaves layout params to the
 * caller. Overloads without attributes pass null, which is replaced by default attributes. The
 * class is marked for use on the UI thread only.
 */
package com.facebook.ads.internal;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

@UiThread
public class NativeAdViewFactory implements NativeAdViewFactoryApi {

    @Override
    public View createAdView(Context context, final NativeAd nativeAd) {
        // Casting null to NativeAdViewAttributes selects the dynamic overload; a bare null would
        // not tell the two three-argument overloads apart.
        return createAdView(context, nativeAd, (NativeAdViewAttributes) null);
    }

    @Override
    public View createAdView(Context context, NativeAd nativeAd, NativeAdView.Type type) {
        return createAdView(context, nativeAd, type, null);
    }

    @Override
    public View createAdView(
            Context context,
            NativeAd nativeAd,
            NativeAdView.Type type,
            @Nullable NativeAdViewAttributes viewAttributes) {
        // Null attributes are replaced with defaults so that getInternalAttributes can be called
        // below.
        if (viewAttributes == null) {
            viewAttributes = new NativeAdViewAttributes();
        }

        ((InternalNativeAdImpl) nativeAd.getInternalNativeAd()).setViewType(AdViewType.fromEnumCode(type.getEnumCode()));
        NativeAdLayoutHelper helper = new NativeAdLayoutHelper();
        NativeAdLayout internalLayout = new NativeAdLayout(context, helper);
        helper.initLayout(internalLayout, context, nativeAd, (NativeAdViewAttributesImpl) viewAttributes.getInternalAttributes());
        // The width matches the parent, and the height is the type's dp height in pixels; for
        // example, 300 dp at density 2.0 gives 600 px.
        internalLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (type.getHeight() * DisplayUtil.density)));

        return internalLayout;
    }

    @Override
    public View createAdView(
            Context context,
            final NativeAd nativeAd,
            @Nullable NativeAdViewAttributes viewAttributes) {
        if (viewAttributes == null) {
            viewAttributes = new NativeAdViewAttributes();
        }

        ((InternalNativeAdImpl) nativeAd.getInternalNativeAd()).setViewType(AdViewType.RECT_DYNAMIC);
        NativeAdLayoutHelper helper = new NativeAdLayoutHelper();
        NativeAdLayout internalLayout = new NativeAdLayout(context, helper);
        helper.initLayout(internalLayout, context, nativeAd, (NativeAdViewAttributesImpl) viewAttributes.getInternalAttributes());

        return internalLayout;
    }
}
