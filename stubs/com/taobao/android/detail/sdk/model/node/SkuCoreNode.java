// Stand-in for the item-detail SDK (com.taobao.android.detail.sdk.model.node): only the members the app calls; no service behind it.
package com.taobao.android.detail.sdk.model.node;

import java.util.Map;

/** Stock and price of each sku, keyed by sku id. */
public class SkuCoreNode {
    public Map<String, SkuAttribute> sku2info;

    public static class SkuAttribute {
        public int quantity;
        public PriceData priceData;
        public PriceData subPrice;
    }

    public static class PriceData {
        public String priceText;
        public String priceChar;
        public String priceTitle;
    }
}
