// Stand-in for the Agoo push SDK (com.taobao.agoo): only the members the app calls; no service behind it.
package com.taobao.agoo;

import android.app.Activity;
import android.content.Intent;

public class BaseNotifyClickActivity extends Activity {
    public BaseNotifyClickActivity() {
        super();
    }

    public void onMessage(Intent p0) {
        
    }
    public Intent getLaunchIntentForPackage(Object p0) {
        return null;
    }
    public Object GetAppVersion(Object p0) {
        return null;
    }
}
