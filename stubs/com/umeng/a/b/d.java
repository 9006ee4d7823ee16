// Stand-in for Umeng's internal event sender: only logs the event it is handed.
package com.umeng.a.b;

import android.content.Context;
import android.util.Log;

public class d {
    public static void a(Context context, int type, Object event, Object extra) {
        Log.i("UMInternal", "event " + type + " " + event);
    }
}
