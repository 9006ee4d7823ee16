// Stand-in for the Facebook Audience Network SDK's NativeAdScrollView: a view paging a manager's ads, built by NativeAdScrollImpl.
package com.facebook.ads;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.internal.NativeAdScrollImpl;

public class NativeAdScrollView extends LinearLayout {
    public interface AdViewProvider {
        View createView(NativeAd nativeAd, int position);

        void destroyView(NativeAd nativeAd, View view);
    }

    public NativeAdScrollView(Context context, NativeAdsManager adsManager, @Nullable AdViewProvider viewProvider,
                              int nativeAdViewHeightDp, @Nullable NativeAdView.Type viewType,
                              @Nullable NativeAdViewAttributes viewAttributes, int adCount) {
        super(context);
        new NativeAdScrollImpl(this, context, adsManager, viewProvider, nativeAdViewHeightDp, viewType,
                viewAttributes, adCount);
    }
}
