/*
 * Static entry point that forwards each enableAutoDark call to one implementation installed
 * through setAutoDarkInterface; until one is installed, every call does nothing.
 */
package com.taobao.android.autodark;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TBDarker {
    /**
     * 适用于Activity,全部生效
     * @param activity 原有Activity
     */
    public static void enableAutoDark(@NonNull Activity activity){
        // With no implementation set, calls return silently instead of failing.
        if (autoDarkInterface == null) return;
        autoDarkInterface.enableAutoDark(activity);
    }

    public static void setAutoDarkInterface(TBAutoDarkInterface darkInterface){
        autoDarkInterface = darkInterface;
    }

    public static void enableAutoDark(@NonNull Window w) {
        if(autoDarkInterface == null) return;
        autoDarkInterface.enableAutoDark(w);
    }

    public static void enableAutoDark(@Nullable Dialog dialog) {
        if(autoDarkInterface == null) return;
        autoDarkInterface.enableAutoDark(dialog);
    }

    /**
     * Volatile so an implementation set on one thread is seen by callers on other threads.
     */
    private static volatile TBAutoDarkInterface autoDarkInterface;
}
