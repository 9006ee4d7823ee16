/*
 * Hosts a NativeAdLayout, clamps the measured width between optional bounds and swaps a single
 * content view in and out of that layout. setAdLayout must be called before measuring or adding
 * and removing content, because those paths use adLayout directly.
 */
package com.facebook.ads.internal;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.NativeAdLayout;

public class NativeAdContainer extends AdLayoutBase implements AdContainerApi {

    @Nullable
    private View contentView;
    /**
     * A maxWidth of 0 disables the upper bound, and a minWidth of 0 never triggers because
     * measured widths are not negative.
     */
    private int minWidth = 0;
    private int maxWidth = 0;
    private NativeAdLayout adLayout;

    @Override
    public AdViewRef asContainerView() {
        return this;
    }

    @Override
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    @Override
    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keep the measured width between minWidth and maxWidth (when set)
        int width;
        int height;
        // The bounds are checked against the layout's measured width, not this view's own. For
        // example, maxWidth 300 and a layout width of 420 gives 300; minWidth 200 and a layout
        // width of 150 gives 200; a width already in range returns early and keeps the result of
        // super.onMeasure.
        if (this.maxWidth > 0 && adLayout.getMeasuredWidth() > this.maxWidth) {
            width = this.maxWidth;
        } else if (adLayout.getMeasuredWidth() < this.minWidth) {
            width = this.minWidth;
        } else {
            return;
        }
        height = adLayout.getMeasuredHeight();
        setMeasuredSize(width, height);
    }

    @Override
    public void setAdLayout(NativeAdLayout adLayout) {
        this.adLayout = adLayout;
    }

    public void addContentView(NativeAdContentView nativeAdContentView) {
        // MATCH_PARENT makes the content view fill the layout; layout changes are prepared before
        // the view is added or removed.
        contentView = nativeAdContentView;
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        DisplayUtil.prepareLayoutChange(adLayout);
        adLayout.addView(contentView);
    }

    public void removeContentView() {
        DisplayUtil.prepareLayoutChange(adLayout);
        adLayout.removeView(contentView);
        contentView = null;
    }
}
