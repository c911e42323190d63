// Stand-in for the protodb key-value store SDK (com.taobao.android.protodb): open settings.
package com.taobao.android.protodb;

public class Config {
    /** write-ahead-log size of the real store; the file-per-key stand-in writes each value at once */
    public int walSize;
}
