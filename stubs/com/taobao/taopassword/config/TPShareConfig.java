// Stand-in for the Taobao SDK package com.taobao.taopassword.config (com.taobao.taopassword.config): only the members the app calls; no service behind it.
package com.taobao.taopassword.config;

import com.taobao.taopassword.url.URLEncryptAdapter;

public class TPShareConfig {
    public static void c(boolean p0) {
        
    }
    public static URLEncryptAdapter getUrlEncryptAdapter() {
        return null;
    }
}
