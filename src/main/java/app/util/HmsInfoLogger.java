/*
 * Example: prefix "code=" with errorCode 7 logs "code=7" under tag via HMSLog.i.
 */
package app.util;

import com.huawei.hms.support.log.HMSLog;

/**
 * 打印 HMS 日志：prefix + errorCode
 */
public final class HmsInfoLogger {

    public static void logInfo(String prefix, int errorCode, String tag) {
        HMSLog.i(tag, prefix + errorCode);
    }
}
