// Stand-in for the Taobao SDK package com.taobao.android.weex_uikit.ui (com.taobao.android.weex_uikit.ui): only the members the app calls; no service behind it.
package com.taobao.android.weex_uikit.ui;

import com.taobao.android.weex_framework.MUSDKInstance;
import java.util.List;

/**
 * The child methods are empty or return null or 0, so the group never holds, finds or counts
 * children.
 */
public class UINodeGroup extends UINode {
    public UINodeGroup() {
    }

    public UINodeGroup(int ref) {
        super(ref);
    }

    public void addChild(int p0, UINode p1) {
        
    }
    public void setInstance(MUSDKInstance p0) {
        
    }
    public void moveNode(int p0, int p1) {
        
    }
    public void collectBatchTasks(List p0) {
        
    }
    public void updateLayout(int p0, int p1, int p2, int p3) {
        
    }
    public void removeChildAt(int p0) {
        
    }
    public UINode getChildAt(int p0) {
        return null;
    }
    public int getChildCount() {
        return 0;
    }
    public UINode findNodeById(int p0) {
        return null;
    }
    public int indexOf(UINode p0) {
        return 0;
    }
    public void addChild(UINode p0) {
        
    }
    public void setParentNode(UINode p0) {
        
    }
}
