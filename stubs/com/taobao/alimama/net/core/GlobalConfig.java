// Stand-in for the Alimama ad SDK (com.taobao.alimama.net.core): only the members the app calls; there is no ad service behind it.
package com.taobao.alimama.net.core;

/** Limits of the request manager: a, the most tasks that wait; b, the most that run at once. */
public class GlobalConfig {
    public int a = 5;
    public int b = 4;
}
