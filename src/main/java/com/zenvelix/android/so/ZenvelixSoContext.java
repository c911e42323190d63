package com.zenvelix.android.so;

import android.content.Context;

/**
 * The application context the remote so loader works with; set by ZenvelixSoInit.
 */
public class ZenvelixSoContext {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
