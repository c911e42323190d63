// Stand-in for the password-share SDK (com.taobao.taopassword.data): a password lookup that names a page with text and a picture.
package com.taobao.taopassword.data;

public class TPCommonResult extends TPResult {
    public String content;
    public String picUrl;
    public String taopwdOwnerId;
    /** Short names some callers read (title, picture, owner id); TaoPasswordGetRequest fills the long ones. */
    public String h;
    public String i;
    public String j;
}
