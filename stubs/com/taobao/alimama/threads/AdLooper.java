// Stand-in for the Alimama ad SDK (com.taobao.alimama.threads): only the members the app calls; no service behind it.
package com.taobao.alimama.threads;

public class AdLooper {
    public static Object getLooper() {
        return null;
    }
}
