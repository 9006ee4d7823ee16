// Stand-in for the Audience Network SDK's MediaCacheCallback: told when the media download ends.
package com.facebook.ads.internal;

public interface MediaCacheCallback {
    void onComplete();

    void onError();
}
