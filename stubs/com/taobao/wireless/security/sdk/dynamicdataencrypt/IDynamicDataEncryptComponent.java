// Stand-in for the Taobao SDK package com.taobao.wireless.security.sdk.dynamicdataencrypt (com.taobao.wireless.security.sdk.dynamicdataencrypt): only the members the app calls; no service behind it.
package com.taobao.wireless.security.sdk.dynamicdataencrypt;

public class IDynamicDataEncryptComponent {
    public String dynamicDecrypt(String p0) {
        return null;
    }
}
