/*
 * Detects a crash loop from crash timestamps kept in the default shared preferences as a
 * colon-separated string. isCrashLooping parses the saved stamps, appends the current time, and
 * reports a loop when there are at least three stamps spanning under three minutes. On a loop it
 * sets the fuse flag; otherwise it saves the newest two stamps for the next call. Each call counts
 * as one crash.
 */
package mivevan.android.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import mivevan.android.appcompat.FSharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 熔断
 */
public class Fuse {
    private static final String KEY_FUSE_FLAG = "fuse_flag";
    private static final String KEY_CRASH_TIMES = "crash_times";
    private static final String FUSE_FLAG_TRUE = "1";
    /**
     * 保存3分钟内的crash次数.
     */
    private static final int CRASH_NUMBER = 3;

    /**
     * 超时时间.
     */
    private static final long TIMEOUT_FUSE = 3 * 60 * 1000;
    /**
     * Only checked for null: a null context makes isCrashLooping return false without recording
     * anything.
     */
    private Context context;
    private SharedPreferences preferences;

    public Fuse(Context context) {
        this.context = context;
        preferences = FSharedPreferences.getDefault();
    }

    private void putIfValid(String key, String value) {
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
            // commit writes synchronously, so the value is persisted before this call returns.
            preferences.edit().putString(key, value).commit();
        }
    }

    public boolean isCrashLooping() {
        if (context == null) {
            return false;
        }
        String crashTimesLong = preferences.getString(KEY_CRASH_TIMES, null);
        long nowMillis = System.currentTimeMillis();
        List<Long> stamps = buildTimeStampList(crashTimesLong, nowMillis);
        boolean fuseFlag = needFuse(stamps);
        Log.d("Fuse", "crash timeList=" + stamps.toString());
        // Example: saved 1000:61000 and now 121000 give three stamps spanning 120000 ms, which is
        // under 180000, so the flag is set. crash_times is left untouched in that case.
        if (fuseFlag) {
            putIfValid(KEY_FUSE_FLAG, FUSE_FLAG_TRUE);
            return true;
        } else {
            // Keeps the newest CRASH_NUMBER - 1 stamps. For example, saved 1000:61000 and now
            // 300000 span 299000 ms, so 61000:300000 is stored.
            String value = collectTimeStamps(stamps, CRASH_NUMBER - 1);
            putIfValid(KEY_CRASH_TIMES, value);
            return false;
        }
    }

    private List<Long> buildTimeStampList(String savedStampList, long nowStamp) {
        List<Long> stamps = new ArrayList<>();
        if (!TextUtils.isEmpty(savedStampList)) {
            final String splitStr = ":";
            String[] split = savedStampList.split(splitStr);
            for (String temp : split) {
                if (TextUtils.isEmpty(temp)) {
                    continue;
                }

                try {
                    Long aLong = Long.parseLong(temp);
                    stamps.add(aLong);
                } catch (NumberFormatException exception) {
                    // 忽略无法解析的记录
                }
            }
        }
        stamps.add(nowStamp);
        return stamps;
    }

    /**
     * Only the first and last stamps count, so a longer list is judged by its overall span.
     */
    private boolean needFuse(List<Long> list) {
        if (list != null && list.size() >= CRASH_NUMBER) {
            long timeStart = list.get(0);
            long timeEnd = list.get(list.size() - 1);
            return timeEnd - timeStart < TIMEOUT_FUSE;
        }
        return false;
    }

    /**
     * @param list
     * @param maxElementSize 保留的数量
     * @return
     */
    private String collectTimeStamps(List<Long> list, int maxElementSize) {
        String result = "";
        if (list.isEmpty()) {
            return result;
        }
        final String splitStr = ":";
        int size = list.size();
        int start = 0;
        // Keeps the last maxElementSize stamps: size 3 with max 2 starts at index 1.
        if (size > maxElementSize) {
            start = size - maxElementSize;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int index = start; index < size; index++) {
            Long stamp = list.get(index);
            stringBuilder.append(stamp);
            if (index != size - 1) {
                stringBuilder.append(splitStr);
            }
        }
        result = stringBuilder.toString();
        return result;
    }
}
