// Stand-in for Umeng's internal logger: only logs through android.util.Log.
package com.umeng.a.f.a;

import android.util.Log;

public class i {
    public static void b(String tag, String message) {
        Log.w(tag, message);
    }
}
