// Stand-in for the Taobao SDK package com.taobao.tao (com.taobao.tao): only the members the app calls; no service behind it.
package com.taobao.tao;

public class Globals {
    public static String a() {
        return null;
    }
}
