// Stand-in for the Audience Network SDK's AdErrorWrapper: an internal error code and message.
package com.facebook.ads.internal;

public class AdErrorWrapper {
    private final int code;
    private final String message;

    public AdErrorWrapper(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
