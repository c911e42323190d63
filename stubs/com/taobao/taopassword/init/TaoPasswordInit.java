// Stand-in for the Taobao SDK package com.taobao.taopassword.init (com.taobao.taopassword.init): only the members the app calls; no service behind it.
package com.taobao.taopassword.init;

public class TaoPasswordInit {
    public static CharSequence ttid;
}
