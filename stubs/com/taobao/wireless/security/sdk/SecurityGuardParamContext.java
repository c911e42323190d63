// Stand-in for the Taobao SDK package com.taobao.wireless.security.sdk (com.taobao.wireless.security.sdk): only the members the app calls; no service behind it.
package com.taobao.wireless.security.sdk;

public class SecurityGuardParamContext {
    public Object appKey;
    public Object requestType;
    public SecurityGuardParamContext paramMap;

    public void put(String p0, String p1) {
        
    }
}
