/*
 * Static logging facade for the bridge. Each level method first asks InstrumentAPI whether a
 * handler is registered under that method's own string id; if so, it passes its arguments to
 * $surgeonFlag and returns. Otherwise it writes through one shared AppLogger, built when the class
 * initialises from GetIt's AppLogger.Builder under the module name. Because of that, GetIt must
 * already supply an AppLogger.Builder by the first use of this class. newLogger builds further
 * loggers in the same module, each tagged with a number from a class-wide counter.
 */
package mivevan.android.jsbridge;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.getit.GetIt;
import mivevan.android.logger.AppLogger;

public class JsBridgeLogger {
    /**
     * Consulted at the top of the level methods, getLogger and newLogger; when
     * InstrumentAPI.support returns true for a method's id, that method's own body is skipped.
     */
    private static transient ISurgeon $surgeonFlag;
    public static String module = "JsBridge";
    /**
     * Built with a null id, unlike the numbered loggers from newLogger; every write below checks
     * it for null, so a null from build turns logging into a no-op instead of a crash.
     */
    private static AppLogger defaultLogger = GetIt.get(AppLogger.Builder.class).build(module, null);
    /**
     * Read and then incremented by each newLogger call, so the first call gets id "BRI1" and the
     * second "BRI2".
     */
    public static int globalLogId = 1;

    public static void d(String tag, String msg) {
        // Every overload has a distinct id string, so a registered handler replaces exactly one
        // overload and leaves the others on the default path.
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{tag, msg});
            return;
        }
        if (defaultLogger != null) {
            defaultLogger.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{tag, msg});
            return;
        }
        if (defaultLogger != null) {
            defaultLogger.e(tag, msg);
        }
    }

    /**
     * Returns the handler's logger when one is registered, otherwise the shared default, which may
     * be null if build returned null.
     */
    public static AppLogger getLogger() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (AppLogger) $surgeonFlag.surgeon$dispatch("1", new Object[0]);
        }
        return defaultLogger;
    }

    public static void i(String tag, String msg) {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{tag, msg});
            return;
        }
        if (defaultLogger != null) {
            defaultLogger.i(tag, msg);
        }
    }

    /**
     * Example: the first call with suffix "p1" builds a logger with id "BRI1", leaves the counter
     * at 2, and passes "p1" to setParentLogId on the new logger.
     */
    public static AppLogger newLogger(String suffix) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return (AppLogger) $surgeonFlag.surgeon$dispatch("2", new Object[]{suffix});
        }
        AppLogger result = GetIt.get(AppLogger.Builder.class).build(module, "BRI" + (globalLogId++));
        result.setParentLogId(suffix);
        return result;
    }

    public static void v(String tag, String msg) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{tag, msg});
            return;
        }
        if (defaultLogger != null) {
            defaultLogger.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{tag, msg});
            return;
        }
        if (defaultLogger != null) {
            defaultLogger.i(tag, msg);
        }
    }

    public static void d(String tag, String msg, Object... args) {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            // The varargs array travels as a single element of the dispatch array rather than
            // being spread into it.
            $surgeonFlag.surgeon$dispatch("9", new Object[]{tag, msg, args});
            return;
        }
        if (defaultLogger != null) {
            defaultLogger.d(tag, msg, args);
        }
    }

    public static void e(String tag, String msg, Object... args) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{tag, msg, args});
            return;
        }
        if (defaultLogger != null) {
            // Routed to error with a null throwable, so it shares the output path of the Throwable
            // overload.
            defaultLogger.error(tag, msg, null, args);
        }
    }

    public static void i(String tag, String msg, Object... args) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{tag, msg, args});
            return;
        }
        if (defaultLogger != null) {
            defaultLogger.i(tag, msg, args);
        }
    }

    public static void v(String tag, String msg, Object... args) {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{tag, msg, args});
            return;
        }
        if (defaultLogger != null) {
            defaultLogger.v(tag, msg, args);
        }
    }

    public static void w(String tag, String msg, Object... args) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{tag, msg, args});
            return;
        }
        if (defaultLogger != null) {
            defaultLogger.w(tag, msg, args);
        }
    }

    public static void e(String tag, String msg, Throwable ex, Object... args) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{tag, msg, ex, args});
            return;
        }
        if (defaultLogger != null) {
            defaultLogger.error(tag, msg, ex, args);
        }
    }

    public static void w(String tag, String msg, Throwable ex, Object... args) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{tag, msg, ex, args});
            return;
        }
        if (defaultLogger != null) {
            defaultLogger.error(tag, msg, ex, args);
        }
    }

    // Other names callers use.

    public static void debug(String tag, String msg) {
        // Goes through d, so the dispatch check for id "4" still applies to this alias.
        d(tag, msg);
    }

    /**
     * Unlike the level methods, this one has no dispatch check and calls logError on the default
     * logger directly.
     */
    public static void error(String tag, String msg, Throwable throwable) {
        if (defaultLogger != null) {
            defaultLogger.logError(tag, msg, throwable);
        }
    }
}
