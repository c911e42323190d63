// Stand-in for com.anythink.core.common.db.DownloadInfoDao of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.db;

public class DownloadInfoDao {
    private static com.anythink.core.common.db.DownloadInfoDao getInstanceInstance;
    public static synchronized com.anythink.core.common.db.DownloadInfoDao getInstance(android.content.Context p0) { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.common.db.DownloadInfoDao(); return getInstanceInstance; }
    public com.anythink.core.common.model.DownloadRecord query(java.lang.String p0) { return null; }
}
