// Stand-in for the Taobao SDK package com.taobao.android.weex_uikit.ui (com.taobao.android.weex_uikit.ui): only the members the app calls; no service behind it.
package com.taobao.android.weex_uikit.ui;

import android.widget.FrameLayout;
import com.taobao.android.weex_framework.MUSDKInstance;

public class MUSView extends FrameLayout {
    public boolean isAttach;

    public MUSView(MUSDKInstance instance) {
        super(instance.getUIContext());
    }

    public void performIncrementalMount() {
        
    }
    public void setRoot(boolean p0) {
        
    }
    public void setUiNodeTree(MUSRenderManager p0) {
        
    }
    public void release(boolean p0) {
        
    }
}
