package com.taobao.trip.commonbusiness.seckill.business;

import android.net.Uri;

/**
 * Second step of a flash sale: sends the answer and the chosen SKU, and gets back the stock and
 * the order token. Same server as {@link RefreshSeckillBusiness}.
 */
public class RefreshStockBusiness {

    private final Uri.Builder query = new Uri.Builder();

    public void setParameter(String itemId, String uid, String answer, String skuId, String serverTime, String ext) {
        query.clearQuery()
                .appendQueryParameter("itemId", itemId)
                .appendQueryParameter("uid", uid)
                .appendQueryParameter("answer", answer)
                .appendQueryParameter("skuId", skuId)
                .appendQueryParameter("t", serverTime)
                .appendQueryParameter("ext", ext);
    }

    public String getUrl(boolean daily) {
        return RefreshSeckillBusiness.baseUrl(daily) + "/refreshStock?" + query.build().getEncodedQuery();
    }
}
