// Stand-in for the login SDK (com.taobao.login4android.session): only the members the app calls; no service behind it.
package com.taobao.login4android.session;

import android.content.Context;
import java.util.List;

public class SessionManager {
    public List getCookies() {
        return null;
    }
    public static SessionManager getInstance(Context p0) {
        return sInstance;
    }

    private static final SessionManager sInstance = new SessionManager();
}
