// Stand-in for the trade SDK (com.taobao.android.trade.locator): only the members the app calls; no service behind it.
package com.taobao.android.trade.locator;

import java.util.List;

public class TbLocatorComponent {
    public TbLocatorComponent() {
    }
    public TbLocatorComponent(String p0) {
    }

    private Object mObject;

    public String getLocatorId() {
        return null;
    }
    public Object getObject() {
        return mObject;
    }
    public void setObject(Object p0) {
        mObject = p0;
    }
    public void addParentComponent(TbLocatorComponent p0) {
        
    }
    public void addChildComponent(TbLocatorComponent p0) {
        
    }
    public List getChildren() {
        return null;
    }
    public void removeParentByComponent(TbLocatorComponent p0) {
        
    }
    public void removeChildren() {
        
    }
    public List getParents() {
        return null;
    }
    public void removeChildByComponent(TbLocatorComponent p0) {
        
    }
    public void removeParents() {
        
    }
    public boolean isEmpty() {
        return false;
    }
}
