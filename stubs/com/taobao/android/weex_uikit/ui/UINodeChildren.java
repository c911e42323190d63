// Stand-in for the Taobao SDK package com.taobao.android.weex_uikit.ui (com.taobao.android.weex_uikit.ui): only the members the app calls; no service behind it.
package com.taobao.android.weex_uikit.ui;

import java.util.List;

/**
 * Each method is empty or returns null or 0, so no child is stored, found or counted.
 */
public class UINodeChildren {
    public UINodeChildren() {
    }
    public UINodeChildren(UINodeGroup p0) {
    }

    public Object setCommitListener(Object p0) {
        return null;
    }
    public void addChild(UINode p0) {
        
    }
    public void commit(List p0) {
        
    }
    public void cloneInto(UINodeChildren p0) {
        
    }
    public UINode getChildAt(int p0) {
        return null;
    }
    public int indexOf(UINode p0) {
        return 0;
    }
    public void moveNode(int p0, int p1) {
        
    }
    public void removeChild(int p0) {
        
    }
    public int size() {
        return 0;
    }
    public void addChild(int p0, UINode p1) {
        
    }
    public void apply(Object p0) {
        
    }

    public static class UpdateData {
    }
}
