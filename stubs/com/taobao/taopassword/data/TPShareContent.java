// Stand-in for the Taobao SDK package com.taobao.taopassword.data (com.taobao.taopassword.data): only the members the app calls; no service behind it.
package com.taobao.taopassword.data;

public class TPShareContent {
    public CharSequence c;
    public CharSequence d;
    public CharSequence f;
    public String e;
    public CharSequence a;
    public String b;
    public String m;
    public Object o;
}
