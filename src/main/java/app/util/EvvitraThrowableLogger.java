/*
 * Appends the throwable's message, or "null" when it has none, and sends the builder's full text
 * to LogEvvitra.e.
 */
package app.util;

import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

public final class EvvitraThrowableLogger {
    
    public static void logEvvitraThrowable(Throwable throwable, StringBuilder builder) {
        builder.append(throwable.getMessage());
        LogEvvitra.e(builder.toString());
    }
}
