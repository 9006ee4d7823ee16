// Stand-in for the Audience Network SDK's AdContainerApi: what NativeAdLayout asks of its container.
package com.facebook.ads.internal;

import com.facebook.ads.NativeAdLayout;

public interface AdContainerApi {
    AdViewRef asContainerView();

    void setMaxWidth(int maxWidth);

    void setMinWidth(int minWidth);

    void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void setAdLayout(NativeAdLayout adLayout);
}
