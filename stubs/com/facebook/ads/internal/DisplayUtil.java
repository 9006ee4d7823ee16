// Stand-in for the Audience Network SDK's DisplayUtil: screen density and layout-change hook.
package com.facebook.ads.internal;

import android.content.res.Resources;
import android.view.View;

public class DisplayUtil {
    public static float density = Resources.getSystem().getDisplayMetrics().density;

    /** No layout transition is animated here. */
    public static void prepareLayoutChange(View view) {
    }
}
