// Stand-in for the Taobao SDK package com.taobao.wireless.security.sdk.securitybody (com.taobao.wireless.security.sdk.securitybody): only the members the app calls; no service behind it.
package com.taobao.wireless.security.sdk.securitybody;

public interface ISecurityBodyComponent {
    default void setSecurityBodyServer(int p0) {
        
    }
    default void initSecurityBody(String p0) {
        
    }
    default void putUserActionRecord(String p0, String p1, int p2, int p3) {
        
    }
    default String getSecurityBodyData(String p0, String p1) {
        return null;
    }
}
