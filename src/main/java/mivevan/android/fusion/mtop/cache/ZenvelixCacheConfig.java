package mivevan.android.fusion.mtop.cache;

import java.io.Serializable;

/**
 * Per-message cache settings of an MTOP call: whether its response is kept on disk and served
 * when the network is down, under which directory and file, for how long and how much.
 */
public class ZenvelixCacheConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean offlineEnable;
    private String directoryName = "mtop_offline";
    private String fileName;
    private int offlineExpire = -1;
    private int offlineCapacity = 10;
    private boolean needDiskCache;

    public boolean getCacheEnable() {
        return offlineEnable;
    }

    public void setOfflineEnable(boolean offlineEnable) {
        this.offlineEnable = offlineEnable;
    }

    public String getDirectoryName() {
        return directoryName;
    }

    public String getFlieName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getOfflineExpire() {
        return offlineExpire;
    }

    public void setOfflineExpire(int offlineExpire) {
        this.offlineExpire = offlineExpire;
    }

    public int getOfflineCapacity() {
        return offlineCapacity;
    }

    /** Whether the response is kept on disk, and so survives the process, or only in memory. */
    public boolean isNeedDiskCache() {
        return needDiskCache;
    }

    public void setNeedDiskCache(boolean needDiskCache) {
        this.needDiskCache = needDiskCache;
    }
}
