// Stand-in for the Taobao SDK package com.taobao.taopassword.data (com.taobao.taopassword.data): only the members the app calls; no service behind it.
package com.taobao.taopassword.data;

public class TPCommonResult {
    public CharSequence content;
    public TPCommonResult extendsParam;
    public String picUrl;
    public String taopwdOwnerId;

    public String remove(String p0) {
        return null;
    }
}
