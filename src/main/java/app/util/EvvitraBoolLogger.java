package app.util;

import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

public final class EvvitraBoolLogger {

    /**
     * Appends "true" or "false" and passes the builder's full text to LogEvvitra.e.
     */
    public static void logEvvitraBool(StringBuilder builder, boolean value) {
        builder.append(value);
        LogEvvitra.e(builder.toString());
    }

    public static void log(StringBuilder builder, boolean value) {
        logEvvitraBool(builder, value);
    }
}
