// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.common.utils): only the members the app calls; no service behind it.
package com.taobao.android.ultron.common.utils;

public class TimeProfileUtil {
    public static Object sLogTimeProfile;
}
