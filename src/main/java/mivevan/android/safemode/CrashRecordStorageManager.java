/*
 * Keeps the safe-mode crash bookkeeping in the private "safemode_sp" preferences. It stores the
 * start and end times of the last launch, a launch-crash counter, the time the safe-mode page was
 * last entered, recent normal-crash timestamps (as a string set trimmed to one hour) and a patch
 * version string. Callers in the package read these through the predicate methods and update them
 * through the record, increment and clear methods. Every method opens the preferences again from
 * the shared context, so no values are cached in memory between calls.
 */
package mivevan.android.safemode;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import mivevan.android.context.StaticContext;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class CrashRecordStorageManager {

    /**
     * The context is taken once, when the singleton is built, so StaticContext.getContext() must
     * already return a usable context before the first getInstance() call.
     */
    private Context context = StaticContext.getContext();

    private CrashRecordStorageManager() {

    }

    /**
     * The holder class is only initialised on the first call, and the JVM makes that
     * initialisation thread-safe, so exactly one instance is ever built.
     */
    public static CrashRecordStorageManager getInstance() {
        return CrashRecordStorageManagerHolder.instance;
    }

    private static class CrashRecordStorageManagerHolder {

        private static final CrashRecordStorageManager instance = new CrashRecordStorageManager();
    }

    protected long getLastLaunchStartTime() {

        SharedPreferences sharedPreferences = context.getSharedPreferences("safemode_sp", Context.MODE_PRIVATE);
        return sharedPreferences.getLong("last_launch_start_time", 0);
    }

    protected long getLastLaunchEndTime() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("safemode_sp", Context.MODE_PRIVATE);
        return sharedPreferences.getLong("last_launch_end_time", 0);
    }

    /**
     * Zeroing the end time in the same commit means a launch that never reaches recordLaunchEnd
     * leaves end == 0, which SafeModeCheckHelper.checkNativeCrash reads as a crash during launch.
     * commit writes to disk before returning, so the values survive even if the process dies right
     * after.
     */
    protected void recordLaunchStart(long time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("safemode_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("last_launch_start_time", time);
        editor.putLong("last_launch_end_time", 0);
        editor.commit();
    }

    protected void recordLaunchEnd(long time) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("safemode_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("last_launch_end_time", time);
        editor.commit();
    }

    /**
     * If the key is absent it reads as 0, and now - 0 exceeds any realistic limit, so a page that
     * was never entered counts as outside the window. Example: entered 3,600,000 ms ago with the
     * 14,400,000 ms default gives 3,600,000 < 14,400,000, so the result is true.
     */
    protected boolean isWithinSafeModePageLimitTime() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("safemode_sp", Context.MODE_PRIVATE);
        long lastCrashTime = sharedPreferences.getLong("safemode_page_enter_time", 0);
        long now = System.currentTimeMillis();
        return now - lastCrashTime < SafeModeConfigManager.getInstance().getEnterSafeModePageLimitTime();
    }

    /**
     * Example: a stored count of 2 against the default threshold of 2 gives true. A count of 1
     * gives false.
     */
    protected boolean isLaunchCrashLimitReached() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("safemode_sp", Context.MODE_PRIVATE);
        int launchCrashCount = sharedPreferences.getInt("launch_crash_count", 0);
        return launchCrashCount >= SafeModeConfigManager.getInstance().getEnterSafeModePageCrashCount();
    }

    /**
     * Counts stored times whose age lies in (0, 3,600,000] ms and returns true on the second such
     * hit. Example: now = 10,000,000 with entries 9,000,000 and 7,000,000 gives ages 1,000,000 and
     * 3,000,000, so the result is true. Entries at or after now are skipped. A non-numeric entry
     * ends the scan with a log line and false.
     */
    protected boolean isNormalCrashFrequent() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("safemode_sp", Context.MODE_PRIVATE);
        try {
            Set<String> times = sharedPreferences.getStringSet("normal_crash_time_array", new HashSet<String>());
            long now = System.currentTimeMillis();
            int count = 0;
            for (String time : times) {
                long timeLong = now - Long.parseLong(time);
                if (timeLong <= 0) {
                    continue;
                }
                if (timeLong <= 60 * 60 * 1000) {
                    count++;
                    if (count >= 2) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            Log.w("SafeMode", e);
        }
        return false;
    }

    /**
     * The count is zeroed and the entry time stamped in one commit; that time starts the window
     * checked by isWithinSafeModePageLimitTime.
     */
    protected void resetCrashCountAndRecordEnterTime() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("safemode_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("launch_crash_count", 0);
        editor.putLong("safemode_page_enter_time", System.currentTimeMillis());
        editor.commit();
    }

    protected void resetLaunchCrashCount() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("safemode_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("launch_crash_count", 0);
        // apply writes in the background, unlike the other writers here, which use commit and
        // finish the disk write before returning.
        editor.apply();
    }

    protected void incrementLaunchCrashCount() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("safemode_sp", Context.MODE_PRIVATE);
        int launchCrashCount = sharedPreferences.getInt("launch_crash_count", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("launch_crash_count", launchCrashCount + 1);
        editor.commit();
    }

    /**
     * The stored set is copied because the set returned by getStringSet must not be modified.
     * Equal timestamps collapse into one entry, and anything older than 3,600,000 ms is pruned
     * before the write, so the set only holds the last hour.
     */
    protected void addNormalCrashTime(long crashTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("safemode_sp", Context.MODE_PRIVATE);
        Set<String> times = new HashSet<String>();
        try {
            times.addAll(sharedPreferences.getStringSet("normal_crash_time_array", new HashSet<String>()));
            times.add(String.valueOf(crashTime));
            long now = System.currentTimeMillis();
            Iterator<String> itr = times.iterator();
            while (itr.hasNext()) {
                long timeLong = now - Long.parseLong(itr.next());
                if (timeLong > 60 * 60 * 1000) {
                    itr.remove();
                }
            }
        } catch (Exception e) {
            Log.w("SafeMode", e);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet("normal_crash_time_array", times);
        editor.commit();
    }

    /**
     * Stores an empty set rather than removing the key; readers get an empty set either way.
     */
    protected void clearNormalCrashTimes() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("safemode_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Set<String> times = new HashSet<String>();
        editor.putStringSet("normal_crash_time_array", times);
        editor.commit();
    }

    /**
     * Applies the same one-hour pruning without adding an entry. Because the put and commit sit
     * inside the try, nothing is written if any entry fails to parse.
     */
    protected void clearExpiredNormalCrashTimes() {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("safemode_sp", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            Set<String> times = new HashSet<>(sharedPreferences.getStringSet("normal_crash_time_array", new HashSet<String>()));
            long now = System.currentTimeMillis();
            Iterator<String> itr = times.iterator();
            while (itr.hasNext()) {
                long timeLong = now - Long.parseLong(itr.next());
                if (timeLong > 60 * 60 * 1000) {
                    itr.remove();
                }
            }
            editor.putStringSet("normal_crash_time_array", times);
            editor.commit();
        } catch (Exception e) {
            Log.w("SafeMode", e);
        }
    }


    /**
     * Alias for getSafeModePatchVersion; savePatchVersion below likewise delegates to
     * setSafeModePatchVersion.
     */
    public String getPatchVersion() {
        return getSafeModePatchVersion();
    }

    public void savePatchVersion(@NonNull String version) {
        setSafeModePatchVersion(version);
    }

    public String getSafeModePatchVersion() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("safemode_sp", Context.MODE_PRIVATE);
        // Returns "-" when no version has ever been saved.
        return sharedPreferences.getString("safemode_patch_version", "-");
    }

    public void setSafeModePatchVersion(@NonNull String version) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("safemode_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("safemode_patch_version", version);
        editor.commit();
    }
}
