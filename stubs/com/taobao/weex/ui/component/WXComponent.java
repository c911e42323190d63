// Stand-in for the Weex rendering engine SDK (com.taobao.weex.ui.component): only the members the app calls; no service behind it.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import java.util.HashMap;

public class WXComponent {
    public WXComponent() {
    }
    public WXComponent(WXSDKInstance p0, WXVContainer p1, BasicComponentData p2) {
    }

    public void fireEvent(String p0, HashMap p1) {
        
    }
    public Object getBasicComponentData() {
        return null;
    }
    public void destroy() {
        
    }
    public View getHostView() {
        return null;
    }
    protected View initComponentHostView(Context p0) {
        return null;
    }
}
