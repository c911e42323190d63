/*
 * Wraps the static TLog API behind the AppLogger interface. Each level method (v, d, i, w, e,
 * logError) goes through the private log method. That method builds the message with formatMessage
 * and calls the matching TLog method. The nested builder is registered with AutoService so a
 * ServiceLoader lookup for Builder can create instances. setParentLogId must be called before
 * logging for the parent id to appear in the prefix.
 */
package mivevan.android.logger;

import com.google.auto.service.AutoService;
import com.taobao.tao.log.LogLevel;
import com.taobao.tao.log.TLog;

import mivevan.android.appcompat.utils.EnvironUtils;

public class AppLoggerImpl implements AppLogger {

    protected String tag = "";
    protected String logId;
    /**
     * Stays null until setParentLogId is called, and is shown in the prefix only when logId is
     * also non-null.
     */
    protected String parentLogId;


    /**
     * AutoService generates the META-INF/services entry that lets ServiceLoader find this class as
     * a Builder.
     */
    @AutoService(Builder.class)
    public static class AppLoggerBuilder implements Builder {

        @Override
        public AppLogger createLogger(String tag, String logId) {
            return new AppLoggerImpl(tag, logId);
        }
    }

    AppLoggerImpl(String tag, String logId) {
        this.tag = tag;
        this.logId = logId;
    }

    /**
     * @param format 内容中的替换格式
     * @param args   对应内容的占位符
     */
    private void log(LogLevel level, String messageFormatter, String format, Throwable throwable, Object... args) {
        try {
            switch (level) {
                case V:
                    TLog.logv(tag, messageFormatter, formatMessage(format, args));
                    break;
                case D:
                    TLog.logd(tag, messageFormatter, formatMessage(format, args));
                    break;
                case I:
                    TLog.logi(tag, messageFormatter, formatMessage(format, args));
                    break;
                case W:
                    TLog.logw(tag, messageFormatter, formatMessage(format, args));
                    break;
                case E:
                    TLog.loge(tag, messageFormatter, formatMessage(format, args),throwable);
                    break;
                default:
                    TLog.logd(tag, messageFormatter, formatMessage(format, args));
            }
        } catch (Exception e) {
            // Formatting failures, such as String.format rejecting format for the given args, are
            // rethrown in debuggable builds. Otherwise the raw, unformatted format is logged at
            // error level with the exception. The rethrow compiles without a throws clause because
            // the try body throws only unchecked exceptions.
            if (EnvironUtils.isDebuggable()) {
                throw e;
            } else {
                TLog.loge(tag, messageFormatter, format, e);
            }
        }
    }

    @Override
    public void logError(String messageFormatter, String format, Throwable throwable, Object... args) {
        log(LogLevel.E, messageFormatter, format, throwable, args);
    }

    @Override
    public String getLogId() {
        return logId;
    }

    protected String formatMessage(String format, Object... args) {
        StringBuilder sb = new StringBuilder();
        // Example: logId "7" and parentLogId "3" give "[seq:7.3] ", and a null parentLogId gives
        // "[seq:7] ". A null logId adds no prefix even when a parent id is set.
        if(logId != null && parentLogId != null){
            sb.append(String.format("[seq:%s.%s] ", logId, parentLogId));
        }else if(logId != null){
            sb.append(String.format("[seq:%s] ", logId));
        }
        // With no args the format is appended verbatim, so a literal % in a plain message cannot
        // cause a format error.
        if (args != null && args.length > 0) {
            sb.append(String.format(format, args));
        } else {
            sb.append(format);
        }
        return sb.toString();
    }

    @Override
    public void d(String messageFormatter, String format, Object... args) {
        log(LogLevel.D, messageFormatter, format, null, args);
    }

    @Override
    public void e(String messageFormatter, String format, Object... args) {
        log(LogLevel.E, messageFormatter, format, null, args);

    }

    @Override
    public void i(String messageFormatter, String format, Object... args) {
        log(LogLevel.I, messageFormatter, format, null, args);
    }


    @Override
    public void setParentLogId(String pLogId) {
        this.parentLogId = pLogId;
    }

    @Override
    public void v(String messageFormatter, String format, Object... args) {
        log(LogLevel.V, messageFormatter, format, null, args);
    }

    @Override
    public void w(String messageFormatter, String format, Object... args) {
        log(LogLevel.W, messageFormatter, format, null, args);
    }
}
