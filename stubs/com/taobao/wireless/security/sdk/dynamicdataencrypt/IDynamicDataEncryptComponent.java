// Stand-in for the Taobao SDK package com.taobao.wireless.security.sdk.dynamicdataencrypt (com.taobao.wireless.security.sdk.dynamicdataencrypt): only the members the app calls; no service behind it.
package com.taobao.wireless.security.sdk.dynamicdataencrypt;

public interface IDynamicDataEncryptComponent {
    String dynamicDecrypt(String p0);
}
