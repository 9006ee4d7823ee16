// Stand-in for the Audience Network SDK's AdViewRef: marks what stands for an ad's view.
package com.facebook.ads.internal;

public interface AdViewRef {
}
