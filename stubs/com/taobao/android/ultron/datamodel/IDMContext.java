// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.datamodel): only the members the app calls; no service behind it.
package com.taobao.android.ultron.datamodel;

import com.taobao.android.ultron.common.ValidateResult;
import com.taobao.android.ultron.common.model.IDMComponent;
import java.util.List;

public class IDMContext {
    public List getComponents() {
        return null;
    }
    public void setBizName(String p0) {
        
    }
    public void setChildBizName(String p0) {
        
    }
    public Object getBizName() {
        return null;
    }
    public boolean getGlobal() {
        return false;
    }
    public ValidateResult validate() {
        return null;
    }
    public IDMComponent getComponentByName(String p0) {
        return null;
    }
}
