// Stand-in for the Taobao SDK package com.taobao.wireless.security.sdk.securitybody (com.taobao.wireless.security.sdk.securitybody): only the members the app calls; no service behind it.
package com.taobao.wireless.security.sdk.securitybody;

public class ISecurityBodyComponent {
    public void setSecurityBodyServer(int p0) {
        
    }
    public void initSecurityBody(String p0) {
        
    }
    public void putUserActionRecord(String p0, String p1, int p2, int p3) {
        
    }
    public String getSecurityBodyData(String p0, String p1) {
        return null;
    }
}
