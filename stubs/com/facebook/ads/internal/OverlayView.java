// Stand-in for the Audience Network SDK's OverlayView: a view drawn over an ad that does not count as covering it.
package com.facebook.ads.internal;

import android.content.Context;
import android.view.View;

public class OverlayView extends View {
    public OverlayView(Context context) {
        super(context);
    }
}
