// Stand-in for the Facebook Audience Network SDK's NativeAdListener: ad callbacks plus media download.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
