/*
 * Sends an adjust request for one trigger component: it builds an IDMRequester from the base
 * class's Request, reports start, success or failure to the rear_cashier monitor, and on success
 * composes the returned components into the data manager before calling back. setTrigger must be
 * called before sendRequest, and the trigger stays set for later calls.
 */
package com.alibaba.android.request.bizRequest;

import android.content.Context;

import com.alibaba.android.core.CashierDataManager;
import com.alibaba.android.halo.monitor.AlarmMonitor;
import com.alibaba.android.halo.monitor.MonitorFactory;
import com.alibaba.android.ultron.trade.data.request.Request;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.ultron.datamodel.AbsRequestCallback;
import com.taobao.android.ultron.datamodel.DMRequestBuilder;
import com.taobao.android.ultron.datamodel.IDMContext;
import com.taobao.android.ultron.datamodel.IDMRequester;
import com.taobao.android.ultron.datamodel.IRequestCallback;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 业务层属性变化的请求入口
 */
public class AdjustOrderRequester extends PurchaseBaseRequester{

    protected CashierDataManager dataManager;
    private IDMComponent mTrigger;

    public AdjustOrderRequester(CashierDataManager cashierDataManager, Context context, Request request) {
        super(cashierDataManager, context ,request);
        this.dataManager = cashierDataManager;

    }


    @Override
    public void sendRequest(final AbsRequestCallback absCallback, IDMContext dmContext, Object container) {
        // Without a trigger the call fails with IllegalStateException before any request is built
        // or monitored.
        if(mTrigger == null){
            throw new IllegalStateException("we find you not call setTrigger() method first before you call AdjustOrderRequester's sendRequest() method");
        }

        // Every builder setting is copied from mRequest, and buildAdjust ties the request to the
        // trigger and the given context.
        IDMRequester requester = new DMRequestBuilder(mContext)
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
                .buildAdjust(mTrigger, dmContext);

        ((AlarmMonitor) MonitorFactory.getMonitor("rear_cashier")).startRequest("async", getRequest().c());

        requester.execute(new IRequestCallback() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o, boolean b, Map<String, ? extends Object> map) {
                // Any exception while reading the response or its trace id header, such as a
                // missing header, is swallowed so monitoring never blocks the callback below.
                try {
                    ((AlarmMonitor) MonitorFactory.getMonitor("rear_cashier")).reportFailure(getRequest().c(), mtopResponse.getHeaderFields().get("eagleeye-traceid").get(0), mtopResponse.getRetCode(), mtopResponse.getRetMsg());
                } catch (Exception e) {

                }
                if (absCallback != null){
                    // Always passes 1 as the first argument instead of the received i; the build
                    // requester uses 0 and the create requester 2.
                    absCallback.onError(1,mtopResponse,o,b,map);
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
                // The context composed above is the one delivered with the response, which hides
                // the method parameter; the callback receives the data manager's own context
                // instead.
                if (absCallback != null){
                    absCallback.onSuccess(1, mtopResponse, o,dataManager.getDataContext() ,map);
                }
            }
        });
    }

    public void setTrigger(IDMComponent component){
        this.mTrigger = component;
    }
}
