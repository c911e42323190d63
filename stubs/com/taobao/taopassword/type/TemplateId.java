// Stand-in for the Taobao SDK package com.taobao.taopassword.type (com.taobao.taopassword.type): only the members the app calls; no service behind it.
package com.taobao.taopassword.type;

public enum TemplateId {
    COMMON, SHOP, ITEM, WEEX, COUPON;
}
