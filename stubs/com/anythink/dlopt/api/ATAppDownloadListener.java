// Stand-in for com.anythink.dlopt.api.ATAppDownloadListener of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.dlopt.api;

public interface ATAppDownloadListener {
    default void onDownloadStart(com.anythink.core.api.ATAdInfo p0, long p1, long p2, java.lang.String p3, java.lang.String p4) {}
    default void onDownloadUpdate(com.anythink.core.api.ATAdInfo p0, long p1, long p2, java.lang.String p3, java.lang.String p4) {}
    default void onDownloadPause(com.anythink.core.api.ATAdInfo p0, long p1, long p2, java.lang.String p3, java.lang.String p4) {}
    default void onDownloadFinish(com.anythink.core.api.ATAdInfo p0, long p1, java.lang.String p2, java.lang.String p3) {}
    default void onDownloadFail(com.anythink.core.api.ATAdInfo p0, long p1, long p2, java.lang.String p3, java.lang.String p4) {}
    default void onInstalled(com.anythink.core.api.ATAdInfo p0, java.lang.String p1, java.lang.String p2) {}
}
