// Stand-in for the Audience Network SDK's NativeAdData: one native ad as served (here only put there by tests).
package com.facebook.ads.internal;

public class NativeAdData {
    public NativeAdImage icon;
    public NativeAdImage image;
    public String videoUrl;
    public String advertiserName;
    public String subtitle;
    public String body;
    public String socialContext;
    public String callToAction;

    public NativeAdImage getIcon() {
        return icon;
    }

    public NativeAdImage getImage() {
        return image;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
