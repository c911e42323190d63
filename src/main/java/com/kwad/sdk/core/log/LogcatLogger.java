/*
 * Logger2 that writes to Android logcat. Error, info and warning output obey AdLog.enabled, warnIf
 * prints only when its flag is true, and verboseIf prints on every call. The debug, verbose and
 * throwable methods do nothing.
 */
package com.kwad.sdk.core.log;

import android.util.Log;

import com.kwad.sdk.core.log.logger.Logger2;

final class LogcatLogger implements Logger2 {
    @Override
    public final void warnIf(String tag, String message, boolean shouldLog) {
        // Prints only when shouldLog is true, and ignores AdLog.enabled.
        if (shouldLog) {
            Log.w(tag, message);
        }
    }

    @Override
    public final void verboseIf(String tag, String message, boolean shouldLog) {
        // The shouldLog flag is not consulted here.
        Log.v(tag, message);
    }

    @Override
    public final void logThrowable(Throwable throwable) {
    }

    @Override
    public final void d(String tag, String message) {
    }

    @Override
    public final void e(String tag, String message) {
        // The flag is read on every call, so a change through setEnabled applies from the next
        // message.
        if (AdLog.enabled) {
            Log.e(tag, message);
        }
    }

    @Override
    public final void i(String tag, String message) {
        if (AdLog.enabled) {
            Log.i(tag, message);
        }
    }

    @Override
    public final void v(String tag, String message) {
    }

    @Override
    public final void w(String tag, String message) {
        if (AdLog.enabled) {
            Log.w(tag, message);
        }
    }
}
