/*
 * Holds one ApiSetting built at construction from three Requests, each made by RequestFactory with
 * an api name and version 1.0. A later ApiSetting updates those requests in place, so a Request
 * taken from getApiSetting stays the same object after an update.
 */
package com.alibaba.android.request;

import com.alibaba.android.ultron.trade.data.request.ApiSetting;
import com.alibaba.android.ultron.trade.data.request.Request;

import app.util.RequestFactory;

public class DataSetting {

    private ApiSetting apiSetting;

    public DataSetting(){
        //加载所需要的接口参数
        Request buildOrderRequest = RequestFactory.buildRequest("mtop.cashierplatform.ultron.postCashierConsult","1.0");

        Request asyncRequest = RequestFactory.buildRequest("mtop.cashierplatform.ultron.asyncCashier","1.0");

        Request payRequest = RequestFactory.buildRequest("mtop.cashierplatform.ultron.submitPay","1.0");
        // The three requests are handed over through e, d and f in this order.
        ApiSetting apiSetting1 = new ApiSetting();
        apiSetting1.e(buildOrderRequest);
        apiSetting1.d(asyncRequest);
        apiSetting1.f(payRequest);
        apiSetting = apiSetting1;
    }

    public ApiSetting getApiSetting() {
        return apiSetting;
    }



    public void updateApiSetting(ApiSetting apiSetting1){
        //更新这个三个request里面的值而非替换
        if (apiSetting != null){
            Request oldRequest = apiSetting.b();
            Request newRequest = apiSetting1.b();
            if (oldRequest != null){
                oldRequest.o(newRequest);
            }

            oldRequest = apiSetting.a();
            newRequest = apiSetting1.a();
            if (oldRequest != null){
                oldRequest.o(newRequest);
            }

            oldRequest = apiSetting.c();
            newRequest = apiSetting1.c();
            if (oldRequest != null){
                oldRequest.o(newRequest);
            }
        }
    }
}
