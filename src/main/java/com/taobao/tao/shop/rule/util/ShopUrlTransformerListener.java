/*
 * Handles the reply to a shop-route query and turns it into a routing call. On a successful reply
 * with data, it builds a new cache node from the reply and stores it through IndustryCacheManager.
 * When the returned style is WEEX_STYLE, it builds a special URL, then hands off to
 * ShopUrlTransformer.routeToShop. Errors, system errors, missing data and unexpected reply types
 * fall back to the cache node passed in at construction. Every path reports a supportWeexShop-mtop
 * cost before routing.
 */
package com.taobao.tao.shop.rule.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.shop.industry.IndustryCacheManager;
import com.taobao.tao.shop.industry.MtopTaobaoWirelessShopRouteQueryResponse;
import com.taobao.tao.shop.industry.MtopTaobaoWirelessShopRouteQueryResponseData;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

class ShopUrlTransformerListener implements IRemoteBaseListener {
    final Context context;
    final boolean jumpLoft;
    final String shopId;
    final String sellerId;
    /**
     * start is the time the route began; it is reused for every cost report.
     */
    final long start;
    final String url;
    final ShopUrlTransformer transformer;
    /**
     * A node from an earlier query, possibly null, consulted only when the live reply cannot be
     * used.
     */
    final IndustryCacheManager.IndustryQueryCacheNode fallbackCacheNode;



    ShopUrlTransformerListener(ShopUrlTransformer transformer, long start, boolean jumpLoft, String url,
                                String shopId, String sellerId, Context context,
                                IndustryCacheManager.IndustryQueryCacheNode cacheNode) {
        this.transformer = transformer;
        this.start = start;
        this.jumpLoft = jumpLoft;
        this.url = url;
        this.shopId = shopId;
        this.sellerId = sellerId;
        this.context = context;
        fallbackCacheNode = cacheNode;
    }

    private void procError() {
        ShopMonitorUtils.reportRouterCoast("supportWeexShop-mtop", start);
        String specialShopURL = null;
        // With no fallback node, or a style other than WEEX_STYLE, specialShopURL stays null and
        // routing takes the old-shop path with the plain URL.
        if (fallbackCacheNode != null && "WEEX_STYLE".equals(fallbackCacheNode.url)) {
            specialShopURL = ShopUrlTransformer.buildShopUrl(transformer, jumpLoft, url, fallbackCacheNode.label, JSON.toJSONString(fallbackCacheNode.keywords));
        }
        ShopUrlTransformer.routeToShop(transformer, url, jumpLoft, start, specialShopURL);
    }

    /**
     * Cache fields are filled under other names: industryCode holds the shop id, industryName the
     * seller id, keywords the parameters to remove, url the shop style and label the model URL.
     * The node is stored before it is returned, so later fallbacks can read it.
     */
    private IndustryCacheManager.IndustryQueryCacheNode updateCacheNode(@NonNull MtopTaobaoWirelessShopRouteQueryResponseData responseData) {
        IndustryCacheManager.IndustryQueryCacheNode cacheNode = new IndustryCacheManager.IndustryQueryCacheNode();
        cacheNode.industryCode = shopId;
        cacheNode.industryName = sellerId;
        cacheNode.keywords = responseData.toRmvQueryParams;
        cacheNode.url = responseData.shopStyle;
        cacheNode.label = responseData.shopTargetUrl;
        IndustryCacheManager.addCacheNode(context, cacheNode);
        return cacheNode;
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object requestContext) {
        procError();
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object requestContext) {
        // A reply of any other type is handled like a network error.
        if (baseOutDo != null && baseOutDo instanceof MtopTaobaoWirelessShopRouteQueryResponse) {
            MtopTaobaoWirelessShopRouteQueryResponseData data = (MtopTaobaoWirelessShopRouteQueryResponseData) baseOutDo.getData();
            if (data == null) {
                procError();
                return;
            }

            // This report is followed by the one inside routeToShop, so a successful reply reports
            // twice.
            ShopMonitorUtils.reportRouterCoast("supportWeexShop-mtop", start);
            IndustryCacheManager.IndustryQueryCacheNode cacheNode = updateCacheNode(data);

            String specialShopUrl = null;
            // Only the WEEX_STYLE style builds a special URL; any other style routes to the old
            // shop with the plain URL.
            if ("WEEX_STYLE".equals(cacheNode.url)) {
                specialShopUrl = ShopUrlTransformer.buildShopUrl(transformer, jumpLoft, url, cacheNode.label, JSON.toJSONString(cacheNode.keywords));
            }

            // routeToShop can throw NullPointerException, and that exception escapes this
            // callback.
            ShopUrlTransformer.routeToShop(transformer, url, jumpLoft, start, specialShopUrl);
        } else {
            procError();
        }
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
        procError();
    }
}
