// Stand-in for the Taobao SDK package com.taobao.taopassword.check (com.taobao.taopassword.check): only the members the app calls; no service behind it.
package com.taobao.taopassword.check;

public interface UrlVerifyAdapter {
    String verifyUrl(String p0);
}
