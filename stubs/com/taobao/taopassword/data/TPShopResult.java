// Stand-in for the password-share SDK (com.taobao.taopassword.data): a password lookup that names a shop.
package com.taobao.taopassword.data;

public class TPShopResult extends TPCommonResult {
}
