// Stand-in for the Facebook Audience Network SDK's VideoAutoplayBehavior.
package com.facebook.ads;

public enum VideoAutoplayBehavior {
    DEFAULT
}
