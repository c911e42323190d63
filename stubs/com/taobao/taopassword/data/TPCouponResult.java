// Stand-in for the password-share SDK (com.taobao.taopassword.data): a password lookup that names a coupon.
package com.taobao.taopassword.data;

public class TPCouponResult extends TPResult {
}
