// Stand-in for the password-share SDK (com.taobao.taopassword.data): a password lookup that names a Weex page.
package com.taobao.taopassword.data;

public class TPWeexResult extends TPCommonResult {
}
