// Stand-in for the password-share SDK (com.taobao.taopassword.data): the outcome of a password lookup, filled by TaoPasswordGetRequest.
package com.taobao.taopassword.data;

import java.util.Map;

public class TPResult {
    public String password;
    public Map<String, String> extendsParam;
    public String errorCode;
    public String errorMsg;
    public String bizId;
    public String url;
    public Map<String, Object> bizData;
    /** Short names some callers read (biz id, url, share code); TaoPasswordGetRequest fills the long ones. */
    public String a;
    public String b;
    public String c;
}
