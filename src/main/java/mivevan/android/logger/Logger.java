package mivevan.android.logger;

import java.util.Map;

/**
 * The app's log service; LoggerImpl writes it through TLog. Callers reach it through
 * UniApi.getLogger() or GetIt.get(Logger.class).
 */
public interface Logger {

    void d(String message1, String message2);

    void d(String message1, String message2, Throwable throwable);

    void e(String message1, Throwable message2);

    void e(String message1, String message2);

    void e(String message1, String message2, Throwable throwable);

    void i(String message1, String message2);

    void i(String message1, String message2, Throwable throwable);

    void v(String message1, String message2);

    void v(String message1, String message2, Throwable throwable);

    void w(String message1, Throwable message2);

    void w(String message1, String message2);

    void w(String message1, String message2, Throwable throwable);

    void uploadLogFile(String appCode, String userId, Map<String, String> map, LogUploadListener uploadListener);

    @Deprecated
    Logger withTag(String name);

    /** Files the following entries under this module (e.g. the service of the page in front). */
    void setModuleName(String moduleName);

    interface LogUploadListener {
        void onError(String objectKey, String point, String message);

        void onSucessed(String objectKey, String url);
    }

    default void trace(String message1, String message2) {
        i(message1, message2);
    }

    default void upload(String appCode, String userId, Map<String, String> map, LogUploadListener uploadListener) {
        uploadLogFile(appCode, userId, map, uploadListener);
    }
}
