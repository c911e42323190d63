/*
 * Builds the ApiSetting for the traveller page from three Request objects: init, async and update.
 * Each request gets an API name and version from its request class, and all three get one
 * parameter map copied from the activity's fields. The update slot holds the add request when the
 * arguments carry no passengerId and the update request otherwise. A $surgeonFlag dispatch can
 * supply any of these steps instead, using ids 2 to 5.
 */
package com.taobao.trip.fliggybuy.buynew.passenger;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.ultron.trade.data.request.ApiSetting;
import com.alibaba.android.ultron.trade.data.request.Request;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.fliggybuy.buynew.passenger.net.AddPassengerRequest;
import com.taobao.trip.fliggybuy.buynew.passenger.net.AsyncPassengerRequest;
import com.taobao.trip.fliggybuy.buynew.passenger.net.InitPassengerRequest;
import com.taobao.trip.fliggybuy.buynew.passenger.net.UpdatePassengerRequest;

import java.util.HashMap;

/**
 * 该类用于创建乘机人编辑页的api访问配置
 */
public class EditPassengerApiSettingFactory {

    private static transient ISurgeon $surgeonFlag;

    /**
     * arguments must be non-null, since bizType and passengerId are read from it. The activity's
     * fields must already hold the values to send.
     */
    public static ApiSetting buildApiSetting(EditPassengerActivity activity, Bundle arguments) {

        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (ApiSetting) $surgeonFlag.surgeon$dispatch("1", new Object[]{activity, arguments});
        }

        ApiSetting apiSetting = new ApiSetting();
        Request initApiRequest;
        Request asyncRequest;
        Request updateApiRequest;
        // This bizType is passed only to the dispatch calls; the parameters take activity.mBizType
        // instead.
        String bizType = arguments.getString("bizType", "");

        /**
         * init api
         */
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            initApiRequest = (Request) $surgeonFlag.surgeon$dispatch("2", new Object[]{bizType, arguments});
        } else {
            initApiRequest = new Request();
            initApiRequest.p(InitPassengerRequest.Request.API_NAME);
            initApiRequest.r(InitPassengerRequest.Request.VERSION);
        }
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            asyncRequest = (Request) $surgeonFlag.surgeon$dispatch("3", new Object[]{bizType, arguments});
        } else {
            asyncRequest = new Request();
            asyncRequest.p(AsyncPassengerRequest.Request.API_NAME);
            asyncRequest.r(AsyncPassengerRequest.Request.VERSION);
        }
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            updateApiRequest = (Request) $surgeonFlag.surgeon$dispatch("4", new Object[]{bizType, arguments});
        } else {
            // The choice between add and update reads passengerId from arguments, while the
            // parameters take activity.mPassengerId.
            if (TextUtils.isEmpty(arguments.getString("passengerId"))) {
                //添加
                updateApiRequest = new Request();
                updateApiRequest.p(AddPassengerRequest.Request.API_NAME);
                updateApiRequest.r(AddPassengerRequest.Request.VERSION);
            } else {
                //更新
                updateApiRequest = new Request();
                updateApiRequest.p(UpdatePassengerRequest.Request.API_NAME);
                updateApiRequest.r(UpdatePassengerRequest.Request.VERSION);
            }
        }

        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{activity, initApiRequest, asyncRequest, updateApiRequest, arguments});
        } else {
            arguments.keySet();
            // One map instance is handed to all three requests. isNative is always "true", and
            // certType comes from activity.mCertType as it stands.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("passengerId", activity.mPassengerId);
            params.put("layout", activity.mLayout);
            params.put("bizType", activity.mBizType);
            params.put("sceneCode", activity.mSceneCode);
            params.put("certType", activity.mCertType);
            params.put("isNative", "true");
            initApiRequest.v(params);
            asyncRequest.v(params);
            updateApiRequest.v(params);
        }
        apiSetting.e(initApiRequest);
        apiSetting.d(asyncRequest);
        apiSetting.f(updateApiRequest);

        return apiSetting;
    }
}
