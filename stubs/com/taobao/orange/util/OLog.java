// Stand-in for the Orange config centre SDK (com.taobao.orange.util): only the members the app calls; no service behind it.
package com.taobao.orange.util;

public class OLog {
    public static boolean a;
}
