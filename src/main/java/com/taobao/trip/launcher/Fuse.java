/*
 * Detects a crash loop from launch timestamps stored in the default shared preferences. Each
 * isCrashLooping call appends the current time to the saved times; if there are at least three and
 * the span from the first to the one ReverseListIndexer picks at reverse index 1 is under three
 * minutes, it stores fuse_flag "1" and returns true. Otherwise it keeps only the two newest times
 * for the next call. resetFuse sets the flag back to "0".
 */
package com.taobao.trip.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import mivevan.android.appcompat.FSharedPreferences;

import java.util.ArrayList;
import java.util.List;

import app.util.PreferenceWriter;
import app.util.ReverseListIndexer;

public class Fuse {
    private Context context;

    private SharedPreferences prefs;

    public Fuse(Context context) {
        this.context = context;
        prefs = FSharedPreferences.getDefaultPreferences();
    }

    /**
     * 持久化
     */
    private void savePref(String key, String value) {
        // Empty keys or values are not written, and the write goes through PreferenceWriter's
        // synchronous put.
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
            PreferenceWriter.putStringSync(prefs, key, value);
        }
    }

    /**
     * 参数1:crash状态;0:正常运行
     */
    public String getFuseFlag() {
        return prefs.getString("fuse_flag", "0");
    }


    /**
     * 重置crash状态参数
     */
    public void resetFuse() {
        savePref("fuse_flag", "0");
    }

    /**
     * 判断是否为crash状态
     * 没有初始化的，默认是正常运行状态
     */
    public boolean isCrashLooping() {

        if (context == null) {
            return false;
        }

        // Stored as colon-separated millisecond values, e.g. "1000:2000".
        String crashTimesStr = prefs.getString("crash_times", null);

        long now = System.currentTimeMillis();
        List<Long> timeList = getTimeList(crashTimesStr, now);

        // 3 * 60 * 1000 is 180000 ms; at least three entries are needed.
        boolean crash = isCrash(timeList, 3, 3 * 60 * 1000);

        Log.d("Fuse", "crash timeList=" + timeList.toString());


        // On a crash the times are not rewritten, so crash_times keeps its previous value.
        if (crash) {

            // 保存参数,标记崩溃状态
            savePref("fuse_flag", "1");

            return true;

        } else {

            // 保存参数
            crashTimesStr = getTimeStr(timeList, 2);
            savePref("crash_times", crashTimesStr);

        }

        return false;
    }

    private List<Long> getTimeList(String crashTimesStr, long now) {
        List<Long> timeList = new ArrayList<>();
        // 格式化
        if (!TextUtils.isEmpty(crashTimesStr)) {
            // Example: "100:abc:200" with now 300 gives [100, 200, 300]; the unparsable part is
            // dropped.
            String[] timeStrArr = crashTimesStr.split(":");
            for (String timeStr : timeStrArr) {
                if (!TextUtils.isEmpty(timeStr)) {
                    try {
                        timeList.add(Long.parseLong(timeStr));
                    } catch (NumberFormatException ne) {
                    }
                }
            }
        }

        // 追加当前时间
        timeList.add(now);

        return timeList;
    }

    /**
     * 是否符合crash条件
     */
    private boolean isCrash(List<Long> timeList, int maxTimes, long timeDiff) {
        if (timeList != null && timeList.size() >= maxTimes) {
            long timeFirst = timeList.get(0);
            long timeLast = ReverseListIndexer.getReverseElement(timeList, 1);
            if ((timeLast - timeFirst) < timeDiff) { // 触发崩溃条件,3分钟内发生崩溃3次
                return true;
            }
        }
        return false;
    }


    /**
     * 获取指定的时间字符串
     */
    private String getTimeStr(List<Long> timeList, int num) {
        // Example: [10, 20, 30] with num 2 gives min 2, so i runs from 1 to 2 and the result is
        // "20:30".
        if (timeList.isEmpty()) {
            return "";
        }
        int size = timeList.size();
        int min = Math.min(size, num);
        StringBuilder sb = new StringBuilder();
        for (int i = size - min, j = size; i < j; i++) {
            sb.append(timeList.get(i));
            if (i != j - 1) {
                sb.append(":");
            }
        }
        return sb.toString();
    }
}
