// Stand-in for the crash SDK (com.taobao.android.tcrash): only the members the app calls; it installs no crash handler and writes no crash file.
package com.taobao.android.tcrash;

import android.content.Context;

import java.io.File;

/** Would add the log's tail to an ANR file; there is no log store here, so the file stays as it is. */
public class TLogAnrInterceptor {
    public TLogAnrInterceptor(Context context) {
    }

    public void intercept(File file) {
    }
}
