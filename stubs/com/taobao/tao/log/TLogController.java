// Stand-in for the TLog logging SDK (com.taobao.tao.log): only the members the app calls; no service behind it.
package com.taobao.tao.log;

public class TLogController {

    public static class SingletonHolder {
    }
}
