// Stand-in for the Alimama ad SDK (com.taobao.alimama.cpm): only the members the app calls; no service behind it.
package com.taobao.alimama.cpm;

public class PullToRefresh {
    public long time;
    public long timestamp;
}
