// Stand-in for the password-share SDK (com.taobao.taopassword.init): the ttid the SDK's requests carry.
package com.taobao.taopassword.init;

public class TaoPasswordInit {
    public static String ttid;
}
