package com.kwad.sdk.core.log;

import android.util.Log;

import com.kwad.sdk.commercial.report.ReportManager;
import com.kwad.sdk.core.log.logger.Logger2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fans each message out to every registered Logger2. Until setEnabled or addLogger runs, the list
 * is empty and every call is a no-op.
 */
public final class AdLog {
    public static boolean enabled = true;

    private static final Logger2 defaultLogger = new LogcatLogger();
    /**
     * Copy-on-write, so dispatch can iterate while setEnabled clears and refills the list on
     * another thread.
     */
    private static final List<Logger2> loggers = new CopyOnWriteArrayList<>();

    private static void dispatch(LoggerAction action) {
        for (Logger2 logger2 : loggers) {
            if (logger2 != null) {
                // An exception from one logger is swallowed, so the loggers after it still get the
                // message.
                try {
                    action.apply(logger2);
                } catch (Exception unused) {
                }
            }
        }
    }

    public static void dispatchThrowable(final Throwable th) {
        if (th != null) {
            dispatch(new LoggerAction() {
                public final void apply(Logger2 logger2) {
                    logger2.logThrowable(th);
                }
            });
        }
    }

    /**
     * Skips a logger that is already present by equals, so the same instance is never called
     * twice.
     */
    public static void addLogger(Logger2 logger2) {
        if (!loggers.contains(logger2)) {
            loggers.add(logger2);
        }
    }

    public static void reportThrowable(final Throwable th) {
        if (th != null) {
            dispatch(new LoggerAction() {
                public final void apply(Logger2 logger2) {
                    logger2.logThrowable(th);
                }
            });
        }
    }

    /**
     * The input must not be null. Every space is removed, including spaces inside the message
     * text.
     */
    private static String stripSpaces(String str) {
        return str.replace(" ", "");
    }

    // Messages longer than 4000 chars are sent as several debug entries.
    private static void logChunked(String str, String str2) {
        // A null message or one of 4000 chars or fewer is sent as one entry. A 9000-char message
        // becomes entries of 4000, 4000 and 1000 chars, in order, one recursion level per chunk.
        if (str2 == null || str2.length() <= 4000) {
            final String str3 = str;
            final String str4 = str2;
            dispatch(new LoggerAction() {
                public final void apply(Logger2 logger2) {
                    logger2.d(str3, str4);
                }
            });
            return;
        }
        final String substring = str2.substring(0, 4000);
        final String str5 = str;
        dispatch(new LoggerAction() {
            public final void apply(Logger2 logger2) {
                logger2.d(str5, substring);
            }
        });
        logChunked(str, str2.substring(4000));
    }

    static final class VerboseNull implements LoggerAction {
        public final void apply(Logger2 logger2) {
            logger2.v(prefixTag(null), null);
        }
    }

    interface LoggerAction {
        void apply(Logger2 logger2);
    }

    public static void debug(String str, String str2) {
        logChunked("KSAd_" + str, stripSpaces(str2));
    }

    /**
     * The tag becomes "KSAd_" plus the tag; a null tag gives "KSAd_null".
     */
    static String prefixTag(String str) {
        StringBuilder sb = new StringBuilder();
        String str2 = "KSAd";
        sb.append(str2);
        sb.append("_");
        sb.append(str);
        return sb.toString();
    }

    public static void error(final String str, String str2) {
        final String stripSpaces = stripSpaces(str2);
        dispatch(new LoggerAction() {
            public final void apply(Logger2 logger2) {
                logger2.e(prefixTag(str), stripSpaces);
            }
        });
    }

    public static void errorWithStack(final String str, String str2, Throwable th) {
        // The message, a newline, then the stack trace, with spaces removed from both.
        final String stripSpaces = stripSpaces(str2 + '\n' + Log.getStackTraceString(th));
        dispatch(new LoggerAction() {
            public final void apply(Logger2 logger2) {
                logger2.e(prefixTag(str), stripSpaces);
            }
        });
    }

    public static void info(final String str, String str2) {
        final String stripSpaces = stripSpaces(str2);
        dispatch(new LoggerAction() {
            public final void apply(Logger2 logger2) {
                logger2.i(prefixTag(str), stripSpaces);
            }
        });
    }

    /**
     * Drops every logger added through addLogger and leaves only the logcat logger. The flag is
     * set before ReportManager is notified.
     */
    public static void setEnabled(boolean z) {
        enabled = z;
        loggers.clear();
        loggers.add(defaultLogger);
        ReportManager.onLogSettingChanged();
    }

    public static void verbose(final String str, String str2) {
        final String stripSpaces = stripSpaces(str2);
        dispatch(new LoggerAction() {
            public final void apply(Logger2 logger2) {
                logger2.verboseIf(prefixTag(str), stripSpaces, true);
            }
        });
    }

    public static void warn(final String str, String str2) {
        final String stripSpaces = stripSpaces(str2);
        dispatch(new LoggerAction() {
            public final void apply(Logger2 logger2) {
                logger2.w(prefixTag(str), stripSpaces);
            }
        });
    }

    public static void warnWithStack(final String str, Throwable th) {
        final String stripSpaces = stripSpaces(Log.getStackTraceString(th));
        dispatch(new LoggerAction() {
            public final void apply(Logger2 logger2) {
                logger2.warnIf(prefixTag(str), stripSpaces, false);
            }
        });
    }
}
