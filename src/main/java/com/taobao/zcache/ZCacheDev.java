package com.taobao.zcache;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

public class ZCacheDev extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext cb) {
        // Always throws NullPointerException; no action is handled.
        throw null;
    }
}
