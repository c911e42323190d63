// Stand-in for the Agoo push SDK (com.taobao.agoo): only the members the app calls; no service behind it.
package com.taobao.agoo;

import android.app.Activity;
import android.content.Intent;

public class BaseNotifyClickActivity extends Activity {
    public BaseNotifyClickActivity() {
        super();
    }

    /** The notification that opened this screen is handed to onMessage, as the push SDK does. */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onMessage(intent);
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
