// Stand-in for the sku SDK (com.taobao.tao.sku.uimodel): one item of a bundle as the bundle query answers it.
package com.taobao.tao.sku.uimodel;

import com.taobao.android.detail.sdk.model.node.SkuBaseNode;
import com.taobao.android.detail.sdk.model.node.SkuCoreNode;

public class BundletemVO {
    public ItemImages itemImages;
    public String itemId;
    public SkuBaseNode skuBase;
    public SkuCoreNode skuCore;
    public String timesBuy;
    public String price;
    public CharSequence priceChar;
    public String itemTitle;
    public String itemUrl;

    public static class ItemImages {
        public String mainImage;
        public String[] images;
    }
}
