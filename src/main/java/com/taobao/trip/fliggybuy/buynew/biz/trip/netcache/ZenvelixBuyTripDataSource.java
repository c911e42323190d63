/*
 * Supplies a prebuilt buy-order request to the performance pre-request framework.
 * getRequestMessage does the work. It builds the ApiSetting from the bundle and adds order params
 * derived from the bundle's pageUrl. It then copies the request's fields into a DMRequestBuilder,
 * and from there into an MtopRequest whose data is the params serialized as JSON. The primary key,
 * MtopRequest and builder are kept in fields, so getPrimaryKey and createRequestClient return
 * useful values only after getRequestMessage has run on the same instance; before that they see
 * null.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.netcache;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.ultron.trade.data.request.ApiSetting;
import com.alibaba.android.ultron.trade.data.request.Request;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.performance.v2.config.Option;
import com.zenvelix.android.performance.v2.net.IDataSourceProvider;
import com.zenvelix.android.performance.v2.net.IRequestClient;
import com.taobao.android.purchase.core.utils.ParamsMaker;
import com.taobao.android.purchase.core.utils.QueryKey;
import com.taobao.android.ultron.datamodel.DMRequestBuilder;
import com.taobao.android.ultron.datamodel.imp.DMRequester;

import mivevan.android.context.StaticContext;

import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;

public class ZenvelixBuyTripDataSource implements IDataSourceProvider<MtopRequest> {

    private static transient ISurgeon $surgeonFlag;
    private static final String TAG = "ZenvelixBuyTripDataSource";
    private DMRequestBuilder builder;
    private String mPrimaryKey;
    private MtopRequest mRequest;

    /**
     * Prefers the bundle's primaryKey and falls back to skuId when primaryKey is null or empty; a
     * null bundle leaves the previous key untouched.
     */
    private void initPrimaryKey(Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "2")) {
            if (bundle == null) {
                return;
            }
            String string = bundle.getString("skuId");
            String string2 = bundle.getString("primaryKey");
            this.mPrimaryKey = string2;
            if (TextUtils.isEmpty(string2)) {
                this.mPrimaryKey = string;
                return;
            }
            return;
        }
        iSurgeon.surgeon$dispatch("2", new Object[]{this, bundle});
    }

    @Override // com.zenvelix.android.performance.v2.net.IDataSourceProvider
    public IRequestClient createRequestClient() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            return (IRequestClient) iSurgeon.surgeon$dispatch("5", new Object[]{this});
        }
        return new ZenvelixBuyTripPreRequestClient(this.mRequest, this.builder);
    }

    @Override // com.zenvelix.android.performance.v2.net.IDataSourceProvider
    public Option getOption() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return (Option) iSurgeon.surgeon$dispatch("4", new Object[]{this});
        }
        // Memory-cached results expire after 30000, the same value the actor passes with its own
        // pre-request.
        return new Option.Builder().setMemoryCacheExpiredTime(30000L).build();
    }

    @Override // com.zenvelix.android.performance.v2.net.IDataSourceProvider
    public String getPrimaryKey() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (String) iSurgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this.mPrimaryKey;
    }

    @Override // com.zenvelix.android.performance.v2.net.IDataSourceProvider
    public MtopRequest getRequestMessage(Bundle bundle) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (MtopRequest) iSurgeon.surgeon$dispatch("1", new Object[]{this, bundle});
        }
        ApiSetting apiSetting = ZenvelixBuyTripApiSetting.createApiSetting(StaticContext.c(), bundle);
        initPrimaryKey(bundle);
        Request request = apiSetting.b();
        Intent intent = new Intent();
        // pageUrl must be present, because Uri.parse throws on a null string and the order params
        // are read from this URI.
        intent.setData(Uri.parse(bundle.getString("pageUrl")));
        Map<String, String> params = ParamsMaker.makeBuildOrderParams(StaticContext.c(), intent);
        // primaryKey comes from the bundle, not from mPrimaryKey, so the skuId fallback never
        // reaches the request params.
        params.put("primaryKey", bundle.getString("primaryKey"));
        request.b(params);
        TextUtils.isEmpty(new QueryKey(StaticContext.c(), params).getDomain());
        DMRequestBuilder requestBuilder = new DMRequestBuilder(null).domain(request.f()).api(request.c()).version(request.d())
                .params(request.h()).needEcode(request.j()).needSession(request.k()).unitStrategy(request.i())
                .postMethod(request.l()).useWua(request.n()).bizId(request.e()).requestHeaders(request.g())
                .bizName("buy");
        MtopRequest mtopRequest = new MtopRequest();
        mtopRequest.setApiName(requestBuilder.getApi());
        mtopRequest.setVersion(requestBuilder.getVersion());
        mtopRequest.setNeedSession(requestBuilder.isNeedSession());
        mtopRequest.setNeedEcode(requestBuilder.isNeedEcode());
        // modifyExParams runs before the params are serialized, so whatever it changes appears in
        // both setData and dataParams.
        DMRequester.modifyExParams(requestBuilder.getParams());
        JSONObject jSONObject = new JSONObject();
        jSONObject.putAll(requestBuilder.getParams());
        mtopRequest.setData(jSONObject.toJSONString());
        mtopRequest.dataParams = requestBuilder.getParams();
        this.mRequest = mtopRequest;
        this.builder = requestBuilder;
        return mtopRequest;
    }
}
