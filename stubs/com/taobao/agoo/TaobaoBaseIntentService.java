// Stand-in for the Agoo push SDK (com.taobao.agoo): the app's message service, which the SDK starts with each push message as an intent; the message is handed to onMessage on the service's worker thread. No push service is behind it.
package com.taobao.agoo;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public class TaobaoBaseIntentService extends IntentService {
    public TaobaoBaseIntentService() {
        super("TaobaoBaseIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            onMessage(this, intent);
        }
    }

    protected void onMessage(Context p0, Intent p1) {
        
    }
}
