// Stand-in for the Facebook Audience Network SDK's NativeAdLayout: a native ad's root view, measured through NativeAdContainer.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.ads.internal.AdLayoutBase;
import com.facebook.ads.internal.NativeAdContainer;
import com.facebook.ads.internal.NativeAdLayoutHelper;

public class NativeAdLayout extends FrameLayout {
    private final NativeAdContainer container = new NativeAdContainer();

    public NativeAdLayout(Context context) {
        super(context);
        init();
    }

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** The helper fills the layout in its initLayout. */
    public NativeAdLayout(Context context, NativeAdLayoutHelper helper) {
        this(context);
    }

    private void init() {
        container.setAdLayout(this);
        container.setViewHost(new AdLayoutBase.ViewHost() {
            @Override
            public void measureView(int widthMeasureSpec, int heightMeasureSpec) {
                NativeAdLayout.super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

            @Override
            public void setViewMeasuredDimension(int width, int height) {
                setMeasuredDimension(width, height);
            }
        });
    }

    public void setMinWidth(int minWidth) {
        container.setMinWidth(minWidth);
    }

    public void setMaxWidth(int maxWidth) {
        container.setMaxWidth(maxWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        container.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
