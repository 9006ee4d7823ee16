// Stand-in for the Audience Network SDK's NativeAdContentView: the content a native ad layout shows.
package com.facebook.ads.internal;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdContentView extends FrameLayout {
    public NativeAdContentView(Context context) {
        super(context);
    }
}
