/*
 * Adds recent configuration state to crash reports: on a caught crash it returns a one-entry map
 * keyed by ConfigModule.moduleName, holding the handler's formatted string built at crash time.
 */
package com.taobao.android.dm.insight;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;
import com.taobao.android.dm.insight.module.ConfigModule;

import java.util.HashMap;
import java.util.Map;

/**
 * 提供给orange模块，异常捕获回调
 */
public class CrashCallbacForConfig implements IUTCrashCaughtListener {

    @Override
    public Map<String, Object> onCrashCaught(Thread t, Throwable e) {
        String effectInfo = DmInsight.getInstance().dmInsightOrangeHandler.getEffectiveOrangeInfo();
        HashMap<String, Object> ret = new HashMap<>();
        ret.put(ConfigModule.moduleName, effectInfo);
        return ret;
    }
}
