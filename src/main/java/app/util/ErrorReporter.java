package app.util;

import mivevan.android.uniapi.UniApi;

public final class ErrorReporter {
    /** Logs the message with the error appended at error level under tag. */
    public static void log(Throwable error, StringBuilder message, String tag) {
        UniApi.getLogger().e(tag, message.append(error).toString());
    }
}
