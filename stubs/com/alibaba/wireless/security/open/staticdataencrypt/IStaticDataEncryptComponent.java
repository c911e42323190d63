// Stand-in for IStaticDataEncryptComponent from the maker's SDK (com.alibaba.wireless.security.open.staticdataencrypt): only the members the app calls.
package com.alibaba.wireless.security.open.staticdataencrypt;

public interface IStaticDataEncryptComponent {
    byte[] staticBinarySafeDecryptNoB64(int a0, String a1, byte[] a2, String a3);
}
