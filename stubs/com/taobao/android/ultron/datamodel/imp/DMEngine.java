// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.datamodel.imp): only the members the app calls; no service behind it.
package com.taobao.android.ultron.datamodel.imp;

public class DMEngine {
    public void setParseNextRenderRoot(Object p0) {
        
    }
    public void setResetCornerType(Object p0) {
        
    }
    public DMEngine getDataFeatureParser() {
        return this;
    }
    public void registerProcessor(Object p0) {
        
    }
}
