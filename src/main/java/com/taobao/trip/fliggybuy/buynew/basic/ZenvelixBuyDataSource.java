/*
 * Builds the buy page's network request from launch Bundle extras and supplies the cache options
 * and primary key that the data-source provider interface asks for. getRequestMessage picks the
 * bizType, copies a fixed set of string extras onto a batch mini build-order request through
 * getParam, resolves the buyNow flag, and wraps the request in a POST message that expects the
 * matching Response type. Every method first reads the static surgeon field and, when
 * InstrumentAPI supports that method's id, returns the dispatched result instead of running its
 * own body. No other state is kept between calls.
 */
package com.taobao.trip.fliggybuy.buynew.basic;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.performance.v2.config.Option;
import com.zenvelix.android.performance.v2.net.IDataSourceProvider;
import com.zenvelix.android.performance.v2.net.IRequestClient;
import com.taobao.trip.fliggybuy.buynew.basic.net.ZenvelixBuyBatchMiniBuildOrderNet;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.fusion.mtop.msg.NetTaskMessage;

public class ZenvelixBuyDataSource implements IDataSourceProvider<MTopNetTaskMessage>
{
    // Set at runtime by the hotpatch framework to redirect method calls
    private static transient ISurgeon $surgeonFlag;

    /**
     * Returns the given default unless the bundle exists and holds the key; any Throwable from the
     * read is swallowed and the default stays. Example: with {"itemId":"123"} the result is "123",
     * and with no such key it is "". A key present but mapped to null yields null, not the
     * default.
     */
    private String getParam(Bundle bundle, String str, String value)
    {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (String) surgeon.surgeon$dispatch("2", new Object[]{this, bundle, str, value});
        }
        if (bundle != null)
        {
            if (bundle.containsKey(str))
            {
                try {
                    value = bundle.getString(str);
                } catch (Throwable e) {
                }
            }
        }

        return value;
    }

    @Override
    public Option getOption()
    {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (Option) surgeon.surgeon$dispatch("4", new Object[]{this});
        }
        // The memory cache expiry is 60000 ms, which is 60 seconds, and refresh is forced.
        return new Option.Builder().setForceRefresh(true).setMemoryCacheExpiredTime(60000L).build();
    }

    @Override
    public MTopNetTaskMessage getRequestMessage(Bundle bundle)
    {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (MTopNetTaskMessage) surgeon.surgeon$dispatch("1", new Object[]{this, bundle});
        }
        // The bundle must be non-null here because it is read directly, unlike in getParam. When
        // "bizType" is missing or empty, the older "biz" key is tried, and it also defaults to "".
        String bizType = bundle.getString("bizType", "");
        if (TextUtils.isEmpty(bizType)) {
            bizType = bundle.getString("biz", "");
        }

        ZenvelixBuyBatchMiniBuildOrderNet.Request request = ZenvelixBuyBatchMiniBuildOrderNet.buildRequest(bizType);
        request.deliveryId = this.getParam(bundle, "deliveryId", "");
        request.cartIds = this.getParam(bundle, "cartIds", "");
        request.itemId = this.getParam(bundle, "itemId", "");
        request.quantity = this.getParam(bundle, "quantity", "");
        request.serviceId = this.getParam(bundle, "serviceId", "");
        request.activityId = this.getParam(bundle, "activityId", "");
        request.tgKey = this.getParam(bundle, "tgKey", "");
        request.entranceDate = this.getParam(bundle, "entranceDate", "");
        request.skuId = this.getParam(bundle, "skuId", "");
        request.cartType = this.getParam(bundle, "cartType", "");
        request.bookingDate = this.getParam(bundle, "bookingDate", "");
        request.buyParam = this.getParam(bundle, "buyParam", "");
        request.exParams = this.getParam(bundle, "exParams", "");
        request.skipURL = this.getParam(bundle, "skipURL", "");
        request.appKey = this.getParam(bundle, "appKey", "");
        request.areaCode = this.getParam(bundle, "areaCode", "");
        request.channelKey = this.getParam(bundle, "channelKey", "");
        request.piggybacking = this.getParam(bundle, "piggybacking", "");

        // If the key is absent, buyNow keeps whatever buildRequest set. A String equal to "true"
        // in any case, such as "TRUE", gives true. Any other value, including the String "false",
        // goes through getBoolean. If the read throws, the flag is forced to false.
        if (bundle.containsKey("buyNow")) {
            try {
                if (!(bundle.get("buyNow") instanceof String) || !"true".equalsIgnoreCase(bundle.getString("buyNow"))) {
                    request.buyNow = bundle.getBoolean("buyNow");
                } else {
                    request.buyNow = true;
                }
            } catch (Throwable e) {
                request.buyNow = false;
            }
        }

        MTopNetTaskMessage message = new MTopNetTaskMessage(request, ZenvelixBuyBatchMiniBuildOrderNet.Response.class);
        message.setHttpType(NetTaskMessage.HTTP_TYPE.HTTP_TYPE_POST);
        return message;
    }

    @Override
    public IRequestClient createRequestClient()
    {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (IRequestClient) surgeon.surgeon$dispatch("5", new Object[]{this});
        }
        // No custom request client is built here.
        return null;
    }

    @Override
    public String getPrimaryKey()
    {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{this});
        }
        // A constant key is returned, so it is the same for every request this provider makes.
        return "fliggybuy";
    }
}
