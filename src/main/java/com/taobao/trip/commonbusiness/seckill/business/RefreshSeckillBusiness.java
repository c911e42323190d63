package com.taobao.trip.commonbusiness.seckill.business;

import android.net.Uri;

/**
 * First step of a flash sale: asks the sale server for the item's question, stock and server time.
 * The server's base address is the system property {@code seckill.url} (daily:
 * {@code seckill.daily.url}), by default this machine.
 */
public class RefreshSeckillBusiness {

    static final String ONLINE_URL_PROPERTY = "seckill.url";
    static final String DAILY_URL_PROPERTY = "seckill.daily.url";
    static final String DEFAULT_URL = "http://localhost:8080/seckill";

    private final Uri.Builder query = new Uri.Builder();

    public void setParameter(String itemId, String uid, String serverTime, String ext) {
        query.clearQuery()
                .appendQueryParameter("itemId", itemId)
                .appendQueryParameter("uid", uid)
                .appendQueryParameter("t", serverTime)
                .appendQueryParameter("ext", ext);
    }

    public String getUrl(boolean daily) {
        return baseUrl(daily) + "/refreshQst?" + query.build().getEncodedQuery();
    }

    static String baseUrl(boolean daily) {
        return System.getProperty(daily ? DAILY_URL_PROPERTY : ONLINE_URL_PROPERTY, DEFAULT_URL);
    }
}
