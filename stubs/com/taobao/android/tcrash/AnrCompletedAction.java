// Stand-in for the crash SDK (com.taobao.android.tcrash): only the members the app calls; it installs no crash handler and writes no crash file.
package com.taobao.android.tcrash;

import com.taobao.android.tcrash.config.TCrashEnv;
import com.taobao.android.tcrash.core.OnCompletedListener;

import java.io.File;

/** When an ANR file is complete, hands it to the interceptor, saying whether the file is there. */
public class AnrCompletedAction implements OnCompletedListener {
    private final AnrFileInterceptor interceptor;

    public AnrCompletedAction(TCrashEnv env, AnrFileInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public void onCompleted(String path) {
        File file = new File(path);
        interceptor.intercept(file, file.isFile());
    }

    public interface AnrFileInterceptor {
        void intercept(File file, boolean success);
    }
}
