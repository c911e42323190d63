/*
 * Replays a stored JSON string instead of calling the network: after a 100 ms delay it parses the
 * string into the given DMContext, or into a new DMContext(true) when none is given, then calls
 * back as the build requester would. A successful parse composes components into the data manager
 * and calls onSuccess with the context it parsed into; a failed parse calls onError with a fresh
 * parse error response.
 */
package com.alibaba.android.request.bizRequest;

import android.content.Context;
import android.os.Handler;

import com.alibaba.android.core.CashierDataManager;
import com.alibaba.android.halo.monitor.AlarmMonitor;
import com.alibaba.android.halo.monitor.MonitorFactory;
import com.alibaba.android.ultron.trade.data.request.Request;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.IDMContext;
import com.taobao.android.ultron.datamodel.imp.DMContext;
import com.taobao.android.ultron.datamodel.imp.ParseResponseHelper;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 数据的入口请求 使用模拟数据
 */
public class MockBuildOrderRequester extends BuildOrderRequester {

    String mockResponse = null;

    public MockBuildOrderRequester(CashierDataManager cashierDataManager, Context context,
                                   Request request, String mock) {
        super(cashierDataManager, context, request);
        this.mockResponse = mock;
    }

    @Override
    public void sendRequest(final AbsRequestCallback callback, final IDMContext dmContext, final Object container) {

        ((AlarmMonitor) MonitorFactory.getMonitor("rear_cashier")).startRequest("render", getRequest().c());

        // new Handler() binds to the calling thread's Looper, so sendRequest must run on a thread
        // that has one, and the Runnable later runs on that same thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DMContext dmContext2 = null;

                if (dmContext != null) {
                    dmContext2 = (DMContext) dmContext;
                } else {
                    dmContext2 = new DMContext(true);
                }

                ParseResponseHelper helper = new ParseResponseHelper(dmContext2);
                JSONObject jsonObject = JSON.parseObject(mockResponse);
                // This response only carries the mock string as bytes; parsing reads the
                // JSONObject, not this response.
                MtopResponse mtopResponse = new MtopResponse();
                mtopResponse.setBytedata(mockResponse.getBytes());
                helper.parseResponse(jsonObject);

                if (helper.isSuccess()) {
                    // Any exception from reading the trace id header of this locally made response
                    // is swallowed.
                    try {
                        ((AlarmMonitor) MonitorFactory.getMonitor("rear_cashier")).reportFailure(getRequest().c(), mtopResponse.getHeaderFields().get("eagleeye-traceid").get(0), mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                    } catch (Exception e) {

                    }
                    composeComponents(dataManager, dmContext2);
                    // Unlike the build requester, onSuccess gets dmContext2 itself and null for
                    // the extra object and the map.
                    if (callback != null)
                        callback.onSuccess(0, mtopResponse, null, dmContext2, null);
                } else {
                    try {
                        ((AlarmMonitor) MonitorFactory.getMonitor("rear_cashier")).reportFailure(getRequest().c(), mtopResponse.getHeaderFields().get("eagleeye-traceid").get(0), mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                    } catch (Exception e) {

                    }
                    if (callback != null)
                        callback.onError(0, new MtopResponse("parse error", "parse error"), null, true, null);
                }
            }
        }, 100);

    }
}
