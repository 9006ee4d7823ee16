package com.umeng.a;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.a.b.b;
import com.umeng.a.b.d;
import com.umeng.a.b.f;
import com.umeng.a.f.a.i;

public class c_2 {
    private static boolean a_3;

    public synchronized static void a(final Context context) {
        try {
            if (context != null && !a_3) {
                (new Thread(new Runnable() {
                    public void run() {
                        try {
                            String e = f.a(context);
                            String pkg = context.getPackageName();
                            if (!TextUtils.isEmpty(e) && !TextUtils.isEmpty(pkg)
                                && e.equals(pkg) && com.umeng.a.b.a.a(context, b.a.U_INTERNAL)) {
                                d.a(context, 32777, com.umeng.a.c.b.a(context).a(), null);
                            }
                        } catch (Throwable ignored) {
                        }

                    }
                })).start();
                a_3 = true;
            }
        } catch (Throwable e) {
            i.b("internal", "e is " + e.getMessage());
        }
    }
}
