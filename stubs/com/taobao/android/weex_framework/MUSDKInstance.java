// Stand-in for the Weex framework SDK (com.taobao.android.weex_framework): one Weex page instance; no Weex engine runs here.
package com.taobao.android.weex_framework;

import android.content.Context;

public class MUSDKInstance {
    /** The context the instance renders in; no instance renders here, so there is none. */
    public Context getUIContext() {
        return null;
    }
}
