// Stand-in for the login SDK (com.taobao.login4android.constants): only the members the app calls; no service behind it.
package com.taobao.login4android.constants;

import android.content.Context;

public class LoginStatus {
    public static void init(Context p0) {
        
    }
}
