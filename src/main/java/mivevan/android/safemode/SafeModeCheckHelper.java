/*
 * Decides at startup which safe-mode behaviour applies and feeds crash history into
 * CrashRecordStorageManager. checkNativeCrash looks at the newest native-crash log file name and
 * compares its time with the stored previous launch. It counts the crash as a launch crash or a
 * normal crash, then records the new launch start. getSafeModeType combines the launch-crash
 * limit, the page re-entry window and the normal-crash frequency into one SafeModeType, cached for
 * the life of the process. Thresholds come from SafeModeConfigManager.
 */
package mivevan.android.safemode;

import android.content.Context;
import android.util.Log;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.safemode.task.SafeModeMonitor;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.StringBuilderFactory2;

public class SafeModeCheckHelper {

    public static SafeModeCheckHelper getInstance() {
        return SafeModeCheckHelperHolder.instance;
    }

    private static class SafeModeCheckHelperHolder {
        private final static SafeModeCheckHelper instance = new SafeModeCheckHelper();
    }


    /**
     * UN_KNOWN marks "not computed yet"; once set to any other value it never changes in this
     * process.
     */
    private SafeModeType cachedType = SafeModeType.UN_KNOWN;

    public SafeModeType getSafeModeType() {
        // Debuggable builds return NONE without filling the cache.
        if (EnvironUtils.isDebuggable()) {
            return SafeModeType.NONE;
        }

        if (cachedType != SafeModeType.UN_KNOWN) {
            return cachedType;
        }

        SafeModeType safeModeType = SafeModeType.NONE;
        try {
            CrashRecordStorageManager recordStorageManager = CrashRecordStorageManager.getInstance();
            // All three reads run before any branching, so a failure in any of them leaves the
            // type NONE.
            boolean launchCrashReached = recordStorageManager.isLaunchCrashLimitReached();
            boolean isWithinTime = recordStorageManager.isWithinSafeModePageLimitTime();
            boolean frequent = recordStorageManager.isNormalCrashFrequent();

            // A reached launch limit wins over frequent normal crashes. Inside the window it only
            // reports and stays NONE; outside it, the page is shown. Example: count 2 of 2 with
            // the page last entered 5 hours ago and a 4 hour limit gives SAFE_MODE_PAGE.
            if (launchCrashReached) {
                if (isWithinTime) {
                    SafeModeMonitor.reportLevel1(StaticContext.getAppContext(), "EnterSafeModePageInLimitTime");
                } else {
                    safeModeType = SafeModeType.SAFE_MODE_PAGE;
                }
            } else {
                if (frequent) {
                    safeModeType = SafeModeType.SAFE_MODE_ALARM;
                }
            }
        } catch (Exception e) {
            Log.w("safemode", e);
        }

        // The value is cached even when an exception forced NONE.
        cachedType = safeModeType;
        return safeModeType;
    }


    /**
     * These fields keep the values read by the latest checkNativeCrash call.
     */
    private long lastLaunchStartTime = 0;
    private long lastLaunchEndTime = 0;
    private long nativeCrashTime = 0;

    /**
     * Must run before anything else records a launch start, because it needs the previous launch's
     * start and end times before recordLaunchStart overwrites them and zeroes the end time.
     */
    public void checkNativeCrash() {
        long startTime = System.currentTimeMillis();

        lastLaunchStartTime = CrashRecordStorageManager.getInstance().getLastLaunchStartTime();
        lastLaunchEndTime = CrashRecordStorageManager.getInstance().getLastLaunchEndTime();

        // 以下为上次启动后的native crash判定
        nativeCrashTime = getNativeCrashTime();
        // Example: previous start 1000, log time 2000 and end 0 gives a launch crash; with end
        // 1500 it is stored as a normal crash at 2000. A start of 0 means no earlier launch was
        // recorded, so nothing is counted.
        if (nativeCrashTime > 0 && nativeCrashTime > lastLaunchStartTime && lastLaunchStartTime != 0) {
            // 说明上次启动过程至停止期间之间产生了crash，分为两种情况
            if (lastLaunchEndTime == 0) {
                // CASE #1，启动过程中crash
                Log.e("safemode.crashlistener",
                        StringBuilderFactory2.newBuilder("\u542f\u52a8 native crash , mLastLaunchEndTime : ")
                                .append(lastLaunchEndTime).toString());
                CrashRecordStorageManager.getInstance().incrementLaunchCrashCount();
            } else {
                // CASE #2，已在非启动状态，放入普通crash时间中
                Log.e("safemode.crashlistener", StringBuilderFactory2.newBuilder("\u975e\u542f\u52a8 native crash , mLastLaunchEndTime : ").append(lastLaunchEndTime).toString());
                CrashRecordStorageManager.getInstance().addNormalCrashTime(nativeCrashTime);
            }
        }

        // 记录本次启动
        CrashRecordStorageManager.getInstance().recordLaunchStart(startTime);
    }

    /**
     * 从crashsdk的jni.log日志文件名中解析native crash时间
     *
     * @return 解析到的时间，没有则为0
     */
    private long getNativeCrashTime() {
        long crachTime = 0;
        Context context = StaticContext.getContext();

        try {

            File tombstone = context.getDir("tombstone", Context.MODE_PRIVATE);
            if (tombstone != null && tombstone.exists()) {
                // The logs directory sits under the app-private "tombstone" directory, in a
                // subfolder named after the package. Only readable files whose names end in
                // "jni.log" are considered.
                String filePath = (tombstone.getAbsolutePath() + File.separator + context.getPackageName() + File.separator + "crashsdk" + File.separator + "logs");
                File[] files = (new File(filePath)).listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        return file.getName().endsWith("jni.log") && file.canRead();
                    }
                });
                if (files != null && files.length > 0) {
                    // The newest time among all matches is used. listFiles returns files in no set order.
                    Pattern p = Pattern.compile("\\d{10,}");
                    // For each name, the first run of ten or more digits is taken;
                    // "x_12345678901_jni.log" yields 12345678901. A run too long for a long
                    // throws, and the catch returns the largest value found so far, or 0 if none.
                    for (File file : files) {
                        String name = file.getName();
                        Matcher m = p.matcher(name);
                        if (m.find()) {
                            crachTime = Math.max(crachTime, Long.parseLong(m.group()));
                        }
                    }
                }
            }
        } catch (Exception e) {

        }

        return crachTime;
    }
}
