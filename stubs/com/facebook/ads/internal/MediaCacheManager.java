// Stand-in for the Audience Network SDK's MediaCacheManager: nothing is downloaded, so queued media ends in onError.
package com.facebook.ads.internal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MediaCacheManager {
    private final List<String> urls = new ArrayList<String>();

    public MediaCacheManager(Context context) {
    }

    public void addImage(String url, int height, int width) {
        urls.add(url);
    }

    public void addVideo(String url) {
        urls.add(url);
    }

    public void download(MediaCacheCallback callback) {
        if (urls.isEmpty()) {
            callback.onComplete();
        } else {
            callback.onError();
        }
    }
}
