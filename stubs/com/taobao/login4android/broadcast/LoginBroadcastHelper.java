// Stand-in for the login SDK (com.taobao.login4android.broadcast): only the members the app calls; no service behind it.
package com.taobao.login4android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;

public class LoginBroadcastHelper {
    public static Object registerLoginReceiver(Context p0, BroadcastReceiver p1) {
        return null;
    }
}
