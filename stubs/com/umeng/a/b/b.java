// Stand-in for Umeng's internal switch names.
package com.umeng.a.b;

public class b {
    public enum a {
        U_INTERNAL
    }
}
