// Stand-in for the Facebook Audience Network SDK's AdError: an error code and message.
package com.facebook.ads;

import com.facebook.ads.internal.AdErrorWrapper;

public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;
    public static final AdError NO_FILL = new AdError(NO_FILL_ERROR_CODE, "No fill");

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() {
        return code;
    }

    public String getErrorMessage() {
        return message;
    }

    public static AdError getAdErrorFromWrapper(AdErrorWrapper wrapper) {
        return new AdError(wrapper.getCode(), wrapper.getMessage());
    }
}
