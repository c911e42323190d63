/*
 * Routes detail-module log calls at four levels to whatever log adapter DetailAdapterManager
 * currently returns, always under the single tag Detail_Core, with the caller's module tag folded
 * into the message text. Each d, e, i and w method looks the adapter up again on every call and
 * returns without logging when it is null, so messages issued before an adapter is installed are
 * dropped rather than queued. The three-argument e overload also forwards the exception to
 * MonitorUtils, while logMsg only formats a TLogInfo into a string and logs nothing itself.
 */
package com.taobao.android.detail.core.utils;

import android.content.Context;

import com.taobao.android.detail.datasdk.model.datamodel.track.TLogInfo;
import com.taobao.android.detail.datasdk.protocol.adapter.DetailAdapterManager;
import com.taobao.android.detail.datasdk.protocol.utils.LogUtils;

import java.util.Map;

import app.util.EntryValueReader;
import app.util.StringBuilderFactory2;
import app.util.StringChainBuilder2;

/**
 * 日志工具类
 */
public class DetailTLog {

    /**
     * Shared adapter-level tag; the per-call simpleTag only appears inside the message text.
     */
    private static final String DETAIL_CORE_TAG = "Detail_Core";

    /**
     * 调试日志
     *
     * @param simpleTag 模组名称
     * @param msg       日志信息
     */
    public static void d(String simpleTag, String msg) {
        if(DetailAdapterManager.getLogAdapter() == null) {
            return;
        }

        // For simpleTag "Cart" and msg "loaded" the adapter receives "[Cart] loaded".
        DetailAdapterManager.getLogAdapter().Logd(DETAIL_CORE_TAG, StringChainBuilder2.buildChain("[", simpleTag, "] ", msg).toString());
    }

    /**
     * 错误日志
     *
     * @param simpleTag 模组名称
     * @param msg       日志信息
     */
    public static void e(String simpleTag, String msg) {
        if(DetailAdapterManager.getLogAdapter() == null) {
            return;
        }

        DetailAdapterManager.getLogAdapter().Loge(DETAIL_CORE_TAG, StringChainBuilder2.buildChain("[", simpleTag, "] ", msg).toString());
    }

    /**
     * 信息日志
     *
     * @param simpleTag 模组名称
     * @param msg       日志信息
     */
    public static void i(String simpleTag, String msg) {
        if(DetailAdapterManager.getLogAdapter() == null) {
            return;
        }

        DetailAdapterManager.getLogAdapter().Logi(DETAIL_CORE_TAG, StringChainBuilder2.buildChain("[", simpleTag, "] ", msg).toString());
    }

    public static boolean isOnlineEnv() {
        return LogUtils.isOnlineEnv();
    }

    /**
     * TLog转换为字符串日志
     *
     * @param tLog TLogInfo
     * @return 日志
     */
    public static String logMsg(TLogInfo tLog) {
        // A null record yields an empty string, so callers can concatenate the result without a
        // null check.
        if(tLog == null) {
            return "";
        }
        // Field order is pos, level, msg, then one comma-prefixed piece per params entry built by
        // EntryValueReader from the key and a ":" separator, then detail last; position 3, level
        // 1, message x and no params give "pos:3,level:1,msg:x,detail:" followed by the detail
        // value.
        final StringBuilder builder = StringBuilderFactory2.newBuilder("pos:");
        builder.append(tLog.position);
        builder.append(",level:");
        builder.append(tLog.level);
        builder.append(",msg:");
        builder.append(tLog.errorMsg);
        //扩展信息
        Map<String, String> params = tLog.params;
        // Params are optional; a null or empty map adds nothing between msg and detail.
        if(params != null && !params.isEmpty()) {
            for(Map.Entry<String, String> entry : tLog.params.entrySet()) {
                builder.append(",");
                builder.append((String) EntryValueReader.appendEntryValue(builder, entry.getKey(), ":", entry));
            }
        }
        builder.append(",detail:");
        builder.append(tLog.detail);
        return builder.toString();
    }

    /**
     * 警告日志
     *
     * @param simpleTag 模组名称
     * @param msg       日志信息
     */
    public static void w(String simpleTag, String msg) {
        if(DetailAdapterManager.getLogAdapter() == null) {
            return;
        }

        DetailAdapterManager.getLogAdapter().Logw(DETAIL_CORE_TAG, StringChainBuilder2.buildChain("[", simpleTag, "] ", msg).toString());
    }

    /**
     * 错误日志
     *
     * @param simpleTag  模组名称
     * @param msg        日志信息
     */
    public static void e(String simpleTag, String msg, Throwable throwable) {
        if(DetailAdapterManager.getLogAdapter() == null) {
            return;
        }

        DetailAdapterManager.getLogAdapter().Loge(DETAIL_CORE_TAG, StringChainBuilder2.buildChain("[", simpleTag, "] ", msg).toString(), throwable);
        // Only this overload reports to MonitorUtils; the two-argument e and both w variants just
        // log.
        MonitorUtils.commitException(simpleTag, msg, throwable);
    }

    /**
     * 警告日志
     */
    public static void w(String simpleTag, String msg, Throwable throwable) {
        if(DetailAdapterManager.getLogAdapter() == null) {
            return;
        }

        DetailAdapterManager.getLogAdapter().Logw(DETAIL_CORE_TAG, StringChainBuilder2.buildChain("[", simpleTag, "] ", msg).toString(), throwable);
    }


    public static void uploadLog(Context context) {

    }

}
