// Stand-in for the Audience Network SDK's bot-detection ConfigListener: told of each config response.
package com.facebook.ads.internal;

public interface ConfigListener {
    void onConfigResponse(String sdkVersion, String responseBody, String requestBody, String error);
}
