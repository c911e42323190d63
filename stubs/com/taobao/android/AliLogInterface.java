// Stand-in for the Taobao SDK package com.taobao.android (com.taobao.android): only the members the app calls; no service behind it.
package com.taobao.android;

public interface AliLogInterface {
    boolean isValid();
    String getLogLevel();
    String getLogLevel(String p0);
    void logi(String p0, String p1);
    void logi(String p0, String[] p1);
    void logw(String p0, String p1);
    void loge(String p0, String p1);
    void loge(String p0, String p1, Throwable p2);
    void logw(String p0, String[] p1);
    void logw(String p0, String p1, Throwable p2);
    void loge(String p0, String[] p1);
    void logd(String p0, String p1);
    void logd(String p0, String[] p1);
    void logv(String p0, String p1);
    void logv(String p0, String[] p1);
    void traceLog(String p0, String p1);
    void traceLog(String p0, String p1, String p2, String p3, long p4, String p5, String p6, String p7, int p8, String p9, String p10);
    void traceLogd(String p0, String p1, String p2, String p3, long p4, String p5, String p6, String p7, int p8, String p9, String p10);
    void logd(String p0, String p1, String p2);
    void logw(String p0, String p1, String p2);
    void logi(String p0, String p1, String p2);
    void logv(String p0, String p1, String p2);
    void loge(String p0, String p1, String p2);
}
