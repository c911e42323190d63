// Stand-in for MaLogger from the maker's SDK (com.alipay.ma): only the members the app calls.
package com.alipay.ma;

public class MaLogger {
    public static void unRegisterLogger() {
    }
}
