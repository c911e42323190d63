// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.datamodel.imp): only the members the app calls; no service behind it.
package com.taobao.android.ultron.datamodel.imp;

import android.content.Context;
import com.taobao.android.ultron.common.ValidateResult;
import com.taobao.android.ultron.common.model.IDMComponent;
import java.util.List;

public class DMContext {
    public DMContext() {
    }
    public DMContext(boolean p0) {
    }

    private boolean mCacheData;

    public Object getComponents() {
        return null;
    }
    public DMContext getComponentMap() {
        return this;
    }
    public IDMComponent getComponentByName(String p0) {
        return null;
    }
    public DMContext getEngine() {
        return this;
    }
    public String getBizName() {
        return null;
    }
    public void setCacheData(boolean p0) {
        mCacheData = p0;
    }
    public boolean isCacheData() {
        return mCacheData;
    }
    public void reset() {
        
    }
    public DMContext getRenderComponentMap() {
        return this;
    }
    public String asyncRequestData(DMContext p0, IDMComponent p1) {
        return null;
    }
    public String submitRequestData(DMContext p0) {
        return null;
    }
    public Object entrySet() {
        return null;
    }
    public boolean getGlobal() {
        return false;
    }
    public ValidateResult validate() {
        return null;
    }
    public List getComponentsByRoot(String p0) {
        return null;
    }
    public void setContext(Context p0) {
        
    }
}
