/*
 * Static logging front end that prefixes tags with "KSAd_", removes spaces from messages and
 * passes each logging call to every non-null Logger2 in a shared list. Each logging method wraps
 * its call in a LoggerAction and hands it to dispatch. The list starts empty, so nothing is logged
 * until addLogger or setEnabled fills it. The enabled flag is also read by LogcatLogger before it
 * prints errors, info and warnings.
 */
package com.kwad.sdk.core.log;

import android.util.Log;

import com.kwad.sdk.commercial.report.ReportManager;
import com.kwad.sdk.core.log.logger.Logger2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdLog {
    /**
     * Public and mutable; LogcatLogger reads it on each error, info and warning call.
     */
    public static boolean enabled = true;

    private static final Logger2 defaultLogger = new LogcatLogger();
    /**
     * Copy-on-write, so dispatch iterates a snapshot even while setEnabled or addLogger change the
     * list.
     */
    private static final List<Logger2> loggers = new CopyOnWriteArrayList<>();

    private static void dispatch(LoggerAction action) {
        for (Logger2 logger2 : loggers) {
            if (logger2 != null) {
                try {
                    // A failing logger's exception is swallowed so the remaining loggers still get
                    // the call; null entries, which addLogger accepts, are skipped above.
                    action.apply(logger2);
                } catch (Exception unused) {
                }
            }
        }
    }

    public static void dispatchThrowable(final Throwable throwable) {
        if (throwable != null) {
            dispatch(new LoggerAction() {
                public final void apply(Logger2 logger2) {
                    logger2.logThrowable(throwable);
                }
            });
        }
    }

    public static void addLogger(Logger2 logger2) {
        // Duplicates are found with equals, so a logger registered twice still gets each call
        // once.
        if (!loggers.contains(logger2)) {
            loggers.add(logger2);
        }
    }

    public static void reportThrowable(final Throwable throwable) {
        if (throwable != null) {
            dispatch(new LoggerAction() {
                public final void apply(Logger2 logger2) {
                    logger2.logThrowable(throwable);
                }
            });
        }
    }

    private static String stripSpaces(String text) {
        // Removes only the space character, not tabs or newlines; a null text throws
        // NullPointerException.
        return text.replace(" ", "");
    }

    // Messages longer than 4000 chars are sent as several debug entries.
    private static void logChunked(String tag, String message) {
        if (message == null || message.length() <= 4000) {
            final String entryTag = tag;
            final String entryMessage = message;
            dispatch(new LoggerAction() {
                public final void apply(Logger2 logger2) {
                    logger2.d(entryTag, entryMessage);
                }
            });
            return;
        }
        final String firstChunk = message.substring(0, 4000);
        final String chunkTag = tag;
        dispatch(new LoggerAction() {
            public final void apply(Logger2 logger2) {
                logger2.d(chunkTag, firstChunk);
            }
        });
        // A 9000-char message sends chars 0–3999 here, the recursion sends the next 4000, and the
        // last 1000 fit the first branch, giving three entries.
        logChunked(tag, message.substring(4000));
    }

    static final class VerboseNull implements LoggerAction {
        public final void apply(Logger2 logger2) {
            logger2.v(prefixTag(null), null);
        }
    }

    interface LoggerAction {
        void apply(Logger2 logger2);
    }

    public static void debug(String tag, String message) {
        // LogcatLogger's d prints nothing, so debug output reaches only other registered loggers.
        logChunked("KSAd_" + tag, stripSpaces(message));
    }

    static String prefixTag(String tag) {
        StringBuilder sb = new StringBuilder();
        String prefix = "KSAd";
        sb.append(prefix);
        sb.append("_");
        sb.append(tag);
        return sb.toString();
    }

    public static void error(final String tag, String message) {
        final String stripSpaces = stripSpaces(message);
        dispatch(new LoggerAction() {
            public final void apply(Logger2 logger2) {
                logger2.e(prefixTag(tag), stripSpaces);
            }
        });
    }

    public static void errorWithStack(final String tag, String message, Throwable throwable) {
        // Message and stack trace are joined by a newline before spaces are stripped, so spaces
        // inside the trace are removed too.
        final String stripSpaces = stripSpaces(message + '\n' + Log.getStackTraceString(throwable));
        dispatch(new LoggerAction() {
            public final void apply(Logger2 logger2) {
                logger2.e(prefixTag(tag), stripSpaces);
            }
        });
    }

    public static void info(final String tag, String message) {
        final String stripSpaces = stripSpaces(message);
        dispatch(new LoggerAction() {
            public final void apply(Logger2 logger2) {
                logger2.i(prefixTag(tag), stripSpaces);
            }
        });
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
        // Loggers added through addLogger are dropped whether enabling or disabling, leaving only
        // the logcat logger, which then filters on the new flag.
        loggers.clear();
        loggers.add(defaultLogger);
        ReportManager.onLogSettingChanged();
    }

    public static void verbose(final String tag, String message) {
        final String stripSpaces = stripSpaces(message);
        dispatch(new LoggerAction() {
            public final void apply(Logger2 logger2) {
                logger2.verboseIf(prefixTag(tag), stripSpaces, true);
            }
        });
    }

    public static void warn(final String tag, String message) {
        final String stripSpaces = stripSpaces(message);
        dispatch(new LoggerAction() {
            public final void apply(Logger2 logger2) {
                logger2.w(prefixTag(tag), stripSpaces);
            }
        });
    }

    public static void warnWithStack(final String tag, Throwable throwable) {
        final String stripSpaces = stripSpaces(Log.getStackTraceString(throwable));
        dispatch(new LoggerAction() {
            public final void apply(Logger2 logger2) {
                // Passing false means LogcatLogger's warnIf prints nothing.
                logger2.warnIf(prefixTag(tag), stripSpaces, false);
            }
        });
    }
}
