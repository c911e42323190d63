// Stand-in for the password-share SDK (com.taobao.taopassword.data): a password lookup that names an item.
package com.taobao.taopassword.data;

public class TPItemResult extends TPCommonResult {
}
