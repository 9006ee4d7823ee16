// Stand-in for Umeng's internal switch check: U_INTERNAL, the only switch, is on.
package com.umeng.a.b;

import android.content.Context;

public class a {
    public static boolean a(Context context, b.a name) {
        return name == b.a.U_INTERNAL;
    }
}
