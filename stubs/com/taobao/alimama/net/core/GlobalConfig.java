// Stand-in for the Alimama ad SDK (com.taobao.alimama.net.core): only the members the app calls; no service behind it.
package com.taobao.alimama.net.core;

public class GlobalConfig {
    public int b;
    public byte[] a;
}
