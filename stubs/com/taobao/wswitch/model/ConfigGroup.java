// Stand-in for the wswitch config SDK (com.taobao.wswitch.model): only the members the app calls; no service behind it.
package com.taobao.wswitch.model;

public class ConfigGroup {
    public void setName(String p0) {
        
    }
    public void setId(Long p0) {
        
    }
    public void setVersion(String p0) {
        
    }
}
