// Stand-in for the login SDK (com.taobao.login4android.session): only the members the app calls; no service behind it.
package com.taobao.login4android.session;

import android.content.Context;
import java.util.List;

public class SessionManager {
    public List getCookies() {
        return null;
    }
    /** When the session signed in; without the sign-in service there is no session time. */
    public long getLoginTime() {
        return 0L;
    }

    public static SessionManager getInstance(Context p0) {
        return sInstance;
    }

    private static final SessionManager sInstance = new SessionManager();
}
