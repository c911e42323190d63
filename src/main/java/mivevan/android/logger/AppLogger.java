package mivevan.android.logger;

/**
 * A logger bound to one tag and one log id (a "sequence"), so the entries of one flow can be
 * found together. Made by a Builder found through GetIt.
 */
public interface AppLogger {

    void d(String messageFormatter, String format, Object... args);

    void e(String messageFormatter, String format, Object... args);

    void i(String messageFormatter, String format, Object... args);

    void v(String messageFormatter, String format, Object... args);

    void w(String messageFormatter, String format, Object... args);

    void logError(String messageFormatter, String format, Throwable throwable, Object... args);

    String getLogId();

    void setParentLogId(String pLogId);

    interface Builder {
        AppLogger createLogger(String tag, String logId);

        default AppLogger build(String tag, String logId) {
            return createLogger(tag, logId);
        }
    }

    // Other names callers use for logError.

    default void error(String messageFormatter, String format, Throwable throwable, Object... args) {
        logError(messageFormatter, format, throwable, args);
    }

    default void logException(String messageFormatter, String format, Throwable throwable) {
        logError(messageFormatter, format, throwable);
    }

    default void a(String messageFormatter, String format, Throwable throwable) {
        logError(messageFormatter, format, throwable);
    }
}
