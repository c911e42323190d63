// Stand-in for the Weex rendering engine SDK (com.taobao.weex.ui.component): only the members the app calls; no service behind it.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.widget.ImageView;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

public class WXImage extends WXComponent {

    public WXImage() {
    }
    public WXImage(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    public ImageView getHostView() {
        return null;
    }
    protected boolean setProperty(String p0, Object p1) {
        return false;
    }
    protected ImageView initComponentHostView(Context p0) {
        return null;
    }

    public static interface Measurable {
    }
}
