// Stand-in for the Alimama ad SDK (com.taobao.alimama.cpm.ifs): only the members the app calls; no service behind it.
package com.taobao.alimama.cpm.ifs;

import java.util.Map;

public class IfsBuilder {
    public void withArgNamespace(String p0) {
        
    }
    public void withArgPid(String p0) {
        
    }
    public void withArgs(Map p0) {
        
    }
    public void commit() {
        
    }
}
