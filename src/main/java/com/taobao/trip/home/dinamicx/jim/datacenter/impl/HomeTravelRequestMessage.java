/*
 * Carries a RequestHomePageNet.Request as an MTop network message, unwraps the typed response to
 * its data payload, and keeps a reference to the worker that created it.
 */
package com.taobao.trip.home.dinamicx.jim.datacenter.impl;

import com.taobao.trip.home.dinamicx.jim.net.RequestHomePageNet;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

public class HomeTravelRequestMessage extends MTopNetTaskMessage<RequestHomePageNet.Request> {
    private static final long serialVersionUID = -2504458630781908120L;

    final HomeTravelRequestImplWork work;

    HomeTravelRequestMessage(HomeTravelRequestImplWork work, RequestHomePageNet.Request request, Class cls) {
        super(request, cls);
        this.work = work;
    }


    @Override
    public Object convertToNeedObject(Object result) {
        // Any result that is not a RequestHomePageNet.Response, including null, converts to null.
        if(result instanceof RequestHomePageNet.Response) {
            RequestHomePageNet.Response response = (RequestHomePageNet.Response) result;
            return response.getData();
        }
        return null;
    }
}
