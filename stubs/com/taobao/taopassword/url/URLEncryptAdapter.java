// Stand-in for the Taobao SDK package com.taobao.taopassword.url (com.taobao.taopassword.url): only the members the app calls; no service behind it.
package com.taobao.taopassword.url;

public class URLEncryptAdapter {
    public String encrypt(String p0) {
        return null;
    }
    public String getSign() {
        return null;
    }
}
