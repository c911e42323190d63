// Stand-in for the Taobao SDK package com.taobao.downloader.request (com.taobao.downloader.request): only the members the app calls; no service behind it.
package com.taobao.downloader.request;

public interface DownloadListener {

    void onFinish(boolean p0);
    void onDownloadProgress(int p0);
    void onDownloadError(String p0, int p1, String p2);
    void onDownloadFinish(String p0, String p1);
    void onDownloadStateChange(String p0, boolean p1);
    default void onNetworkLimit(int p0, Param p1, Object p2) {
        
    }
    default void onNetworkLimit(int p0, Param p1, DownloadListener.NetworkLimitCallback p2) {
        
    }
    default void d(String p0, String p1) {
        
    }
    default String e(String p0, String p1) {
        return null;
    }
    default void i(String p0, String p1) {
        
    }
    default Object joinFour(String p0, String p1, String p2, String p3) {
        return null;
    }

    public static class NetworkLimitCallback {
    }
}
