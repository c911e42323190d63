/*
 * Holds two static actions on crash state. enterSafeModePage zeroes the launch-crash counter,
 * stamps the page entry time and opens SafeModeActivity. handleTwiceNormalCrash empties the
 * recorded normal-crash times, so later frequency checks start fresh, and reports the event
 * through SafeModeMonitor.
 */
package mivevan.android.safemode;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import mivevan.android.safemode.task.SafeModeMonitor;

import app.util.StringBuilderFactory2;

/**
 * 安全模式有关逻辑动作
 */
public class SafeModeAction {

    public static void enterSafeModePage(Context context) {
        CrashRecordStorageManager.getInstance().resetCrashCountAndRecordEnterTime();
        Log.e("safemode.action", StringBuilderFactory2.newBuilder("\u91cd\u7f6e\u542f\u52a8crash\u6b21\u6570\uff0c\u8bbe\u7f6e\u8fdb\u5165\u5b89\u5168\u6a21\u5f0f\u9875\u65f6\u95f4\uff1a").append(System.currentTimeMillis()).toString());
        Intent intent = new Intent(context, SafeModeActivity.class);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void handleTwiceNormalCrash(Context context, String processName) {
        CrashRecordStorageManager.getInstance().clearNormalCrashTimes();
        Log.e("safemode.action", "\u91cd\u7f6e\u666e\u901acrash\u6b21\u6570&\u91cd\u7f6e\u4e0a\u6b21\u666e\u901acrash\u65f6\u95f4");
        SafeModeMonitor.reportLevel2(context, "TwiceNormalCrash");
    }
}
