// Stand-in for the Taobao SDK package com.taobao.wireless.security.sdk.staticdatastore (com.taobao.wireless.security.sdk.staticdatastore): only the members the app calls; no service behind it.
package com.taobao.wireless.security.sdk.staticdatastore;

public interface IStaticDataStoreComponent {
    String getExtraData(String p0);
}
