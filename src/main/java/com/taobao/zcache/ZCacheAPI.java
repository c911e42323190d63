/*
 * WindVane bridge plugin that answers the "prefetch" action with an empty error result and reports
 * every other action as unhandled by returning false.
 */
package com.taobao.zcache;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

public class ZCacheAPI extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext cb) {
        if (TextUtils.equals(action, "prefetch")) {
            cb.error(new WVResult());
            return true;
        }
        return false;
    }
}
