// Stand-in for the Taobao SDK package com.taobao.taopassword.data (com.taobao.taopassword.data): only the members the app calls; no service behind it.
package com.taobao.taopassword.data;

public class TaoPasswordItem {
    public String a;
    public String content;
    public CharSequence text;
}
