// Stand-in for the Audience Network SDK's AdViewType: the template a native ad view is rendered with.
package com.facebook.ads.internal;

public enum AdViewType {
    RECT_DYNAMIC(0), NATIVE_300(3), NATIVE_400(4);

    private final int enumCode;

    AdViewType(int enumCode) {
        this.enumCode = enumCode;
    }

    public static AdViewType fromEnumCode(int enumCode) {
        for (AdViewType type : values()) {
            if (type.enumCode == enumCode) {
                return type;
            }
        }
        return null;
    }
}
