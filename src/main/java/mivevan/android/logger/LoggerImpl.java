/*
 * Sends log entries at five levels to TLog under the current module tag, and starts log-file
 * uploads. Each level has a two-string form that passes straight through and a form taking a
 * Throwable, whose stack trace stackTraceToString turns into text appended to the second message;
 * e and w also accept a Throwable alone. setModuleName sets the tag every logging call reads, and
 * uploadLogFile adapts the caller's listener to the upload manager's callback type.
 */
package mivevan.android.logger;

import com.google.auto.service.AutoService;
import com.taobao.android.tlog.protocol.utils.RandomIdUtils;
import com.taobao.tao.log.TLog;
import com.taobao.tao.log.TLogUtils;
import com.taobao.tao.log.upload.FileUploadListener;
import com.taobao.tao.log.upload.LogFileUploadManager;

import mivevan.android.context.StaticContext;
import mivevan.android.getit.annotations.Singleton;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util.StringBuilderFactory2;

@Singleton
@AutoService(Logger.class)
public class LoggerImpl implements Logger {

    /**
     * The module the entries are filed under: empty until setModuleName names the module in
     * front (withTag does not change it).
     */
    protected volatile String tag = "";

    @Override
    public void setModuleName(String moduleName) {
        // Null becomes empty, so tag is never null; because the field is volatile, a name set on
        // one thread is seen by logging calls on others.
        this.tag = moduleName == null ? "" : moduleName;
    }

    private static AtomicBoolean isInit = new AtomicBoolean(false);

    @Override
    public void d(String message1, String message2) {
        TLog.logd(tag, message1, message2);
    }

    @Override
    public void d(String message1, String message2, Throwable throwable) {
        // The trace is appended right after message2 with no separator; for a null throwable
        // stackTraceToString gives an empty string and only message2 is logged.
        TLog.logd(tag, message1, StringBuilderFactory2.newBuilder(message2).append(stackTraceToString(throwable)).toString());
    }

    @Override
    public void e(String message1, Throwable message2) {
        // Routes through the two-string form, so the stack trace takes the place of the second
        // message.
        e(message1, stackTraceToString(message2));
    }

    @Override
    public void e(String message1, String message2) {
        TLog.loge(tag, message1, message2);
    }

    @Override
    public void e(String message1, String message2, Throwable throwable) {
        TLog.loge(tag, message1, StringBuilderFactory2.newBuilder(message2).append(stackTraceToString(throwable)).toString());
    }

    @Override
    public void i(String message1, String message2) {
        TLog.logi(tag, message1, message2);
    }

    @Override
    public void i(String message1, String message2, Throwable throwable) {
        TLog.logi(tag, message1, StringBuilderFactory2.newBuilder(message2).append(stackTraceToString(throwable)).toString());
    }

    @Override
    public void v(String message1, String message2) {
        TLog.logv(tag, message1, message2);
    }

    @Override
    public void v(String message1, String message2, Throwable throwable) {
        TLog.logv(tag, message1, StringBuilderFactory2.newBuilder(message2).append(stackTraceToString(throwable)).toString());
    }

    @Override
    public void w(String message1, Throwable message2) {
        w(message1, stackTraceToString(message2));
    }

    @Override
    public void w(String message1, String message2) {
        TLog.logw(tag, message1, message2);
    }

    @Override
    public void w(String message1, String message2, Throwable throwable) {
        TLog.logw(tag, message1, StringBuilderFactory2.newBuilder(message2).append(stackTraceToString(throwable)).toString());
    }

    @Override
    public void uploadLogFile(String appCode, String userId, Map<String, String> map, LogUploadListener uploadListener) {
        // A new manager is built from the static context on every call; nothing is kept between
        // uploads.
        LogFileUploadManager logFileUploadManager = new LogFileUploadManager(StaticContext.getContext());
        FileUploadListener listener = new FileUploadListener() {
            @Override
            public void onError(String objectKey, String point, String message) {
                // A null uploadListener is allowed: both callbacks check it and then do nothing.
                if (uploadListener != null) {
                    uploadListener.onError(objectKey, point, message);
                }
            }

            @Override
            public void onSucessed(String objectKey, String url) {
                if (uploadListener != null) {
                    uploadListener.onSucessed(objectKey, url);
                }
            }
        };

        // Each upload gets a fresh random id from RandomIdUtils; the adapter above is the only
        // place the caller's listener is invoked.
        logFileUploadManager.l(RandomIdUtils.getRandomId(), TLogUtils.f(1), appCode, userId, map, listener);

    }

    @Override
    @Deprecated
    public Logger withTag(String name) {
        // The name argument is ignored; callers get back the same instance they called.
        return this;
    }

    private static String stackTraceToString(Throwable tr) {

        // A null throwable yields an empty string, so callers can pass one without checking.
        if (tr == null) {
            return "";
        }

        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            tr.printStackTrace(pw);
            // Closing the PrintWriter flushes it into the StringWriter before the text is read;
            // any exception while printing also yields an empty string.
            pw.close();
            return sw.toString();
        } catch (Exception e) {
            return "";
        }
    }


}
