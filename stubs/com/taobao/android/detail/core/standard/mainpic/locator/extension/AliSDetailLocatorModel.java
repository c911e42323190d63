// Stand-in for the item-detail SDK (com.taobao.android.detail.core.standard.mainpic.locator.extension): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.standard.mainpic.locator.extension;

public class AliSDetailLocatorModel {
    public AliSDetailLocatorModel getTargetComponentKeys() {
        return this;
    }
    public Object getTriggerFrameComponent() {
        return null;
    }
    public boolean contains(String p0) {
        return false;
    }
}
