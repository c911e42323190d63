/*
 * Sends library log lines to two sinks: Android Log under the fixed tag "XPushLog" with the
 * caller's tag in brackets, only while PushConfig.logEnable is set, and any PushLoger held in
 * PushConfig.pushLoger, which receives every call whatever logEnable says.
 */
package com.zenvelix.xpush.utils;

import android.util.Log;

import com.zenvelix.xpush.PushConfig;

public class XPushLog {
    public static void d(String tag,String msg){
        if(PushConfig.logEnable) {
            Log.d("XPushLog", "[ " + tag + " ] " + msg);
        }

        // Read once into a local so the null check and the call use the same reference.
        PushLoger pushLoger = PushConfig.pushLoger;
        if(pushLoger != null){
            pushLoger.logd(tag,msg);
        }
    }

    public static void e(String tag,String msg, Throwable e){
        if(PushConfig.logEnable) {
            Log.e("XPushLog", "[ " + tag + " ] " + msg, e);
        }
        PushLoger pushLoger = PushConfig.pushLoger;
        if(pushLoger != null){
            pushLoger.loge(tag,msg,e);
        }
    }
}
