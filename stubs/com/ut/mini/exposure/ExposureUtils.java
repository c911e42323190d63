// Stand-in for the UT analytics SDK (com.ut.mini): marks views whose exposures are not tracked.
package com.ut.mini.exposure;

import android.view.View;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class ExposureUtils {
    private static final Set<View> IGNORED = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private ExposureUtils() {
    }

    public static void setIgnoreTagForExposureView(View view) {
        if (view != null) {
            IGNORED.add(view);
        }
    }

    public static void clearIgnoreTagForExposureView(View view) {
        IGNORED.remove(view);
    }

    public static boolean isIgnored(View view) {
        return IGNORED.contains(view);
    }
}
