package com.kwad.sdk.core.log;

import android.util.Log;

import com.kwad.sdk.core.log.logger.Logger2;

/**
 * Writes to Android logcat. e, i and w print only while AdLog.enabled is true; d, v and
 * logThrowable discard their input.
 */
final class LogcatLogger implements Logger2 {
    @Override
    public final void warnIf(String str, String str2, boolean z) {
        // Prints only when z is true, and ignores AdLog.enabled.
        if (z) {
            Log.w(str, str2);
        }
    }

    @Override
    public final void verboseIf(String str, String str2, boolean z) {
        Log.v(str, str2);
    }

    @Override
    public final void logThrowable(Throwable th) {
    }

    @Override
    public final void d(String str, String str2) {
    }

    @Override
    public final void e(String str, String str2) {
        if (AdLog.enabled) {
            Log.e(str, str2);
        }
    }

    @Override
    public final void i(String str, String str2) {
        if (AdLog.enabled) {
            Log.i(str, str2);
        }
    }

    @Override
    public final void v(String str, String str2) {
    }

    @Override
    public final void w(String str, String str2) {
        if (AdLog.enabled) {
            Log.w(str, str2);
        }
    }
}
