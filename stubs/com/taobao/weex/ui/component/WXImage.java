// Stand-in for the Weex rendering engine SDK (com.taobao.weex.ui.component): only the members the app calls; no service behind it.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.widget.ImageView;

public interface WXImage {

    default Object getHostView() {
        return null;
    }
    boolean setProperty(String p0, Object p1);
    ImageView initComponentHostView(Context p0);

    public static interface Measurable {
    }
}
