/*
 * Sends a one-time internal report on a background thread. Only the first send with a non-null
 * context starts the thread and sets started; later calls do nothing. The thread calls d.a with
 * event 32777 and the value from com.umeng.a.c.b, but only when the process name equals the
 * package name (the app's main process) and the check com.umeng.a.b.a.a for b.a.U_INTERNAL passes.
 */
package com.umeng.a;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.a.b.b;
import com.umeng.a.b.d;
import com.umeng.a.b.f;
import com.umeng.a.f.a.i;

public class InternalEvent {
    private static boolean started;

    /**
     * Synchronized so two callers cannot both see started as false and start two threads.
     */
    public synchronized static void send(final Context context) {
        try {
            if (context != null && !started) {
                (new Thread(new Runnable() {
                    public void run() {
                        try {
                            String processName = f.a(context);
                            String pkg = context.getPackageName();
                            if (!TextUtils.isEmpty(processName) && !TextUtils.isEmpty(pkg)
                                && processName.equals(pkg) && com.umeng.a.b.a.a(context, b.a.U_INTERNAL)) {
                                d.a(context, 32777, com.umeng.a.c.b.a(context).a(), null);
                            }
                        } catch (Throwable ignored) {
                        }

                    }
                })).start();
                // Set only after start() returns, so if thread creation throws, started stays
                // false and a later call tries again.
                started = true;
            }
        } catch (Throwable e) {
            i.b("internal", "e is " + e.getMessage());
        }
    }
}
