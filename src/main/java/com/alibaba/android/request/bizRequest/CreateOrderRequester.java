/*
 * Sends the submit request for the current page: it adds the engine's submit data for the given
 * context to the request params, builds a submit requester with gzip off, and reports start and
 * outcome to the rear_cashier monitor. Unlike the build and adjust requesters it does not compose
 * returned components; success hands on the base data manager's context. Results carry 2 as their
 * first argument.
 */
package com.alibaba.android.request.bizRequest;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.core.CashierDataManager;
import com.alibaba.android.halo.monitor.AlarmMonitor;
import com.alibaba.android.halo.monitor.MonitorFactory;
import com.alibaba.android.ultron.trade.data.request.Request;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.DMRequestBuilder;
import com.taobao.android.ultron.datamodel.IDMContext;
import com.taobao.android.ultron.datamodel.IRequestCallback;
import com.taobao.android.ultron.datamodel.imp.DMContext;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 点击支付的请求
 */
public class CreateOrderRequester extends PurchaseBaseRequester {

    public CreateOrderRequester(CashierDataManager cashierDataManager, Context context,
        Request request) {
        super(cashierDataManager, context, request);
    }

    @Override
    public void sendRequest(final AbsRequestCallback absCallback, IDMContext dmContext, Object container) {
        Log.w(getClass().getName(), "we recommend you to call setResponseReflectedClass() method to reflect the network data into a high data structure");

        // The map from mRequest.h() gets a submit entry before the builder reads mRequest.h()
        // again; dmContext must be a DMContext, or the casts throw ClassCastException.
        Map<String, String> params = mRequest.h();

        //param里面加上提交的数据
        params.put("submit",((DMContext)dmContext).getEngine().submitRequestData((DMContext)dmContext));

        DMRequestBuilder submitBuilder = new DMRequestBuilder(mContext)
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
            .requestHeaders(mRequest.g());
        // Compression is turned off here; the build and adjust requesters do not call setGzip.
        submitBuilder.setGzip(false);

        ((AlarmMonitor) MonitorFactory.getMonitor("rear_cashier")).startRequest("submit", getRequest().c());

        // buildSubmit receives null as its first argument, where the adjust requester passes its
        // trigger.
        submitBuilder.buildSubmit(null, dmContext).execute(new IRequestCallback() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o, boolean b,
                Map<String, ? extends Object> map) {
                // A missing trace id header or response is swallowed here so monitoring never
                // stops the error callback.
                try {
                    ((AlarmMonitor) MonitorFactory.getMonitor("rear_cashier")).reportFailure(getRequest().c(), mtopResponse.getHeaderFields().get("eagleeye-traceid").get(0), mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                } catch (Exception e) {

                }
                if (absCallback != null){
                    absCallback.onError(2, mtopResponse, o, b, map);
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, Object o, IDMContext dmContext,
                Map<String, ? extends Object> map) {
                try {
                    ((AlarmMonitor) MonitorFactory.getMonitor("rear_cashier")).reportSuccess(getRequest().c(), mtopResponse.getHeaderFields().get("eagleeye-traceid").get(0));
                } catch (Exception e) {

                }
                if (absCallback != null){
                    // Passes mDataManager's data context rather than the context received with the
                    // response.
                    absCallback.onSuccess(2, mtopResponse, o, mDataManager.getDataContext(), map);
                }
            }
        });

    }
}
