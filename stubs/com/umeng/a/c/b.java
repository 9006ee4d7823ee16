// Stand-in for Umeng's internal event builder: builds the event's content from the context.
package com.umeng.a.c;

import android.content.Context;

public class b {
    private final Context context;

    private b(Context context) {
        this.context = context;
    }

    public static b a(Context context) {
        return new b(context);
    }

    public String a() {
        return "{\"package\":\"" + context.getPackageName() + "\"}";
    }
}
