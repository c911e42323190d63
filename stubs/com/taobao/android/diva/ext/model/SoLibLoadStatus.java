// Stand-in for the Taobao SDK package com.taobao.android.diva.ext.model (com.taobao.android.diva.ext.model): only the members the app calls; no service behind it.
package com.taobao.android.diva.ext.model;

public enum SoLibLoadStatus {
    STATUS_INITIALIZED, STATUS_SO_TO_BE_DOWNLOAD, STATUS_UNDEFINED;
    public static SoLibLoadStatus STATUS_NOT_SUPPORTED;
    public static SoLibLoadStatus STATUS_SO_DOWNLOADING;
    public static SoLibLoadStatus STATUS_SO_DOWNLOADED;
}
