// Stand-in for the Agoo push SDK (com.taobao.agoo): only the members the app calls; no service behind it.
package com.taobao.agoo;

import android.content.Context;
import android.content.Intent;

public class TaobaoBaseIntentService {
    protected void onMessage(Context p0, Intent p1) {
        
    }
}
