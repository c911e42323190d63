// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.activity.base): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.activity.base;

import android.app.Activity;

public class BaseActivity extends Activity {

    public BaseActivity() {
        super();
    }

    public String getName() {
        return null;
    }
    public String getSimpleName() {
        return null;
    }
}
