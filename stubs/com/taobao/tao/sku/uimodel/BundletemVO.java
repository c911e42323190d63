// Stand-in for the Taobao SDK package com.taobao.tao.sku.uimodel (com.taobao.tao.sku.uimodel): only the members the app calls; no service behind it.
package com.taobao.tao.sku.uimodel;

public class BundletemVO {
    public Object itemImages;
    public String itemId;
    public Object skuBase;
    public Object skuCore;
    public String timesBuy;
    public String price;
    public CharSequence priceChar;
    public Object itemTitle;
    public String itemUrl;
}
