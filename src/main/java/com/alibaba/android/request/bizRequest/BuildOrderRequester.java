/*
 * Sends the page-building request: the builder takes every setting from the base class's Request,
 * marks the call as from purchase and builds against the given context. Start is reported to the
 * rear_cashier monitor under render, and the outcome under the request's c() value. On success the
 * returned components are composed into the data manager first, and the callback then receives
 * that manager's data context; results always carry 0 as their first argument.
 */
package com.alibaba.android.request.bizRequest;

import android.content.Context;

import com.alibaba.android.core.CashierDataManager;
import com.alibaba.android.halo.monitor.AlarmMonitor;
import com.alibaba.android.halo.monitor.MonitorFactory;
import com.alibaba.android.ultron.trade.data.request.Request;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.DMRequestBuilder;
import com.taobao.android.ultron.datamodel.IDMContext;
import com.taobao.android.ultron.datamodel.IDMRequester;
import com.taobao.android.ultron.datamodel.IRequestCallback;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 数据的入口请求
 */
public class BuildOrderRequester extends PurchaseBaseRequester {

    protected CashierDataManager dataManager;

    public BuildOrderRequester(CashierDataManager cashierDataManager, Context context, Request request) {
        super(cashierDataManager, context, request);
        this.dataManager = cashierDataManager;
    }

    @Override
    public void sendRequest(final AbsRequestCallback absCallback, IDMContext dmContext, Object container) {

        // fromPurchase(true) and buildPage are the builder steps that differ from the adjust
        // requester, which uses buildAdjust with a trigger instead.
        IDMRequester build = new DMRequestBuilder(mContext)
                .domain(mRequest.f())
                .api(mRequest.c())
                .version(mRequest.d())
                .params(mRequest.h())
                .needEcode(mRequest.j())
                .needSession(mRequest.k())
                .unitStrategy(mRequest.i())
                .postMethod(mRequest.l())
                .useWua(mRequest.n())
                .bizId(mRequest.e())
                .requestHeaders(mRequest.g())
                .fromPurchase(true)
                .buildPage(dmContext);

        ((AlarmMonitor) MonitorFactory.getMonitor("rear_cashier")).startRequest("render", getRequest().c());

        build.execute(new IRequestCallback() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o, boolean b, Map<String, ? extends Object> map) {
                // Monitoring errors, including a missing trace id header, are caught and ignored
                // so the callback still runs.
                try {
                    ((AlarmMonitor) MonitorFactory.getMonitor("rear_cashier")).reportFailure(getRequest().c(), mtopResponse.getHeaderFields().get("eagleeye-traceid").get(0), mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                } catch (Exception e) {

                }
                if (absCallback != null) {
                    absCallback.onError(0, mtopResponse, o, b, map);
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, Object o, IDMContext dmContext, Map<String, ? extends Object> map) {
                try {
                    ((AlarmMonitor) MonitorFactory.getMonitor("rear_cashier")).reportSuccess(getRequest().c(), mtopResponse.getHeaderFields().get("eagleeye-traceid").get(0));
                } catch (Exception e) {

                }
                //将返回的结果放入到数据管理器进行渲染操作
                composeComponents(dataManager, dmContext);
                // Runs after composeComponents, so the data context handed on already holds the
                // new components.
                if (absCallback != null) {
                    absCallback.onSuccess(0, mtopResponse, o, dataManager.getDataContext(), map);
                }
            }
        });
    }
}
