// Stand-in for Umeng's internal process helper: names the process this code runs in.
package com.umeng.a.b;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class f {
    public static String a(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) return info.processName;
        }
        return null;
    }
}
