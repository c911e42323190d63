// Stand-in for the Taobao SDK package com.taobao.taopassword.data (com.taobao.taopassword.data): only the members the app calls; no service behind it.
package com.taobao.taopassword.data;

public class TaoPasswordItem {
    /** The password, as the request sends it. */
    public String content;
    /** The same password, as the URL checkers match it. */
    public CharSequence text;
}
