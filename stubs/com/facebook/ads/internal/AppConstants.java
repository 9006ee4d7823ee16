// Stand-in for the Audience Network SDK's AppConstants: the SDK version.
package com.facebook.ads.internal;

public class AppConstants {
    public static String getSdkVersion() {
        return "5.1.0";
    }
}
