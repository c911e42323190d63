// Stand-in for the Taobao SDK package com.taobao.tao (com.taobao.tao): only the members the app calls; no service behind it.
package com.taobao.tao;

public class TaoPackageInfo {
    public static String c() {
        return null;
    }
}
