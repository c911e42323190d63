// Stand-in for the Weex rendering engine SDK (com.taobao.weex.ui.component): only the members the app calls; no service behind it.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import java.util.HashMap;

public class WXComponent {
    private BasicComponentData basicComponentData;

    public WXComponent() {
    }
    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this.basicComponentData = basicComponentData;
    }

    public void fireEvent(String p0, HashMap p1) {
        
    }
    public BasicComponentData getBasicComponentData() {
        return basicComponentData;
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
