// Stand-in for the update SDK (com.taobao.update.wrapper): app details for the update settings.
package com.taobao.update.wrapper;

import android.app.Application;
import java.util.concurrent.Executor;

public class AppInfoHelper {
    /** The app's version name, or null when the package manager does not know it. */
    public static String a(Application application) {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /** Runs each task on a thread of its own. */
    public static class ThreadExecutorImpl implements Executor {
        @Override
        public void execute(Runnable command) {
            new Thread(command, "update-task").start();
        }
    }
}
