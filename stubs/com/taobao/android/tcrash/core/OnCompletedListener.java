// Stand-in for the Taobao SDK package com.taobao.android.tcrash.core (com.taobao.android.tcrash.core): only the members the app calls; no service behind it.
package com.taobao.android.tcrash.core;

import com.taobao.android.tcrash.report.TCrashReport;
import java.io.File;

public interface OnCompletedListener {
    void onCompleted(String p0);
    default boolean intercept(TCrashReport p0) {
        return false;
    }
    default void intercept(File p0, boolean p1) {
        
    }
}
