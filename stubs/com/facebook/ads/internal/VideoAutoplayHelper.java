// Stand-in for the Audience Network SDK's VideoAutoplayHelper: maps an ad's autoplay setting to the public one.
package com.facebook.ads.internal;

import com.facebook.ads.VideoAutoplayBehavior;

public class VideoAutoplayHelper {
    public static VideoAutoplayBehavior toAutoplayBehavior(VideoAutoplayBehavior behavior) {
        return behavior == null ? VideoAutoplayBehavior.DEFAULT : behavior;
    }
}
