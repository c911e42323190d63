// Stand-in for the messaging SDK (com.taobao.message.kit.provider): only the members the app calls; no service behind it.
package com.taobao.message.kit.provider;

import android.app.Activity;

public class ICurrentActivityProvider {
    public Activity getCurrentActivity() {
        return null;
    }
}
