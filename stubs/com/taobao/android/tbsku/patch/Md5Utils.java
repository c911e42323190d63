// Stand-in for the Taobao SDK package com.taobao.android.tbsku.patch (com.taobao.android.tbsku.patch): only the members the app calls; no service behind it.
package com.taobao.android.tbsku.patch;

public class Md5Utils {
    public static Md5Utils getInstance() {
        return sInstance;
    }
    public String to16() {
        return null;
    }
    public Object to32() {
        return null;
    }
    public Md5Utils md5(String p0) {
        return this;
    }
    public Md5Utils md5(byte[] p0) {
        return this;
    }

    private static final Md5Utils sInstance = new Md5Utils();
}
