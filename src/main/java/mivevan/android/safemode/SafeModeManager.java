package mivevan.android.safemode;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import mivevan.android.safemode.startup.StartupContext;

import java.util.List;

/**
 * Counts crashes for safe mode. init marks a launch as started (after counting a native crash of
 * the last run) and watches Java crashes: one before exitLaunchStage counts as a launch crash,
 * later ones as normal crashes. SafeModeCheckHelper turns the counts into the safe mode type.
 */
public class SafeModeManager {
    private static final SafeModeManager INSTANCE = new SafeModeManager();

    /** Told of each Java crash before it is counted. */
    public interface Callback {
        void onCrash(Thread thread, Throwable throwable);
    }

    private volatile Callback callback;
    private volatile boolean inLaunchStage;
    private volatile StartupContext startupContext;
    private boolean initialized;

    public static SafeModeManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        inLaunchStage = true;
        startupContext = new StartupContext(isForeground(context), System.currentTimeMillis());
        SafeModeCheckHelper.getInstance().checkNativeCrash();

        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                try {
                    Callback cb = callback;
                    if (cb != null) {
                        cb.onCrash(thread, throwable);
                    }
                    if (inLaunchStage) {
                        CrashRecordStorageManager.getInstance().incrementLaunchCrashCount();
                    } else {
                        CrashRecordStorageManager.getInstance().addNormalCrashTime(System.currentTimeMillis());
                    }
                } catch (Throwable e) {
                    Log.w("SafeMode", e);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    /** The launch got through: its crash count is cleared and later crashes count as normal ones. */
    public void exitLaunchStage() {
        if (!inLaunchStage) {
            return;
        }
        inLaunchStage = false;
        CrashRecordStorageManager.getInstance().recordLaunchEnd(System.currentTimeMillis());
        CrashRecordStorageManager.getInstance().resetLaunchCrashCount();
    }

    /** Null before init. */
    public StartupContext getStartupContext() {
        return startupContext;
    }

    private static boolean isForeground(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                    }
                }
            }
        } catch (Throwable e) {
            Log.w("SafeMode", e);
        }
        return false;
    }
}
