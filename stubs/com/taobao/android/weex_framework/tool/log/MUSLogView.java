// Stand-in for the Taobao SDK package com.taobao.android.weex_framework.tool.log (com.taobao.android.weex_framework.tool.log): only the members the app calls; no service behind it.
package com.taobao.android.weex_framework.tool.log;

import android.app.Activity;
import android.view.View;

public class MUSLogView extends View {
    public MUSLogView(Activity p0) {
        super((android.content.Context) null);
    }

    public Object setOnCloseClickListener(Object p0) {
        return null;
    }
}
