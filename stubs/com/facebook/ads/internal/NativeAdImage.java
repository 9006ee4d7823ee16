// Stand-in for the Audience Network SDK's ad image: a URL and its size.
package com.facebook.ads.internal;

public class NativeAdImage {
    private final String url;
    private final int width;
    private final int height;

    public NativeAdImage(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
