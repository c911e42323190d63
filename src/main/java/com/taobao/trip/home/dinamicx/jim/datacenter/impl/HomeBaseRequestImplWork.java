/*
 * Builds and sends the home page network request for subclasses. sendHomeRequest copies the
 * caller's params into a JSON args object. It then adds fixed keys for debug time travel,
 * speculated location, trigger source, ignored sections, the guess-like flag and login status, so
 * these override caller params of the same name. The request is sent over the FusionBus as an MTop
 * message whose converter unwraps the response's data, and the caller's callback receives the
 * outcome. The same args object is then announced as an "OnHomeAPIRequest" trigger event.
 */
package com.taobao.trip.home.dinamicx.jim.datacenter.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeGlobalDataZone;
import com.taobao.trip.home.dinamicx.jim.fastview.dynamictrigger.HomeDynamicTriggerManager;
import com.taobao.trip.home.dinamicx.jim.net.RequestHomePageNet;
import com.taobao.trip.home.dinamicx.utils.HomeLocationUtils;
import com.taobao.trip.home.utils.HomeTimeTravelDebugTools;
import com.taobao.trip.home.utils.HomeUtils;
import com.taobao.trip.home.view.h5poplayer.HomeH5PoplayerHelper;

import app.util.DebugLogWithLogger;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.Iterator;
import java.util.Map;

/**
 * 首页请求基类
 */
public class HomeBaseRequestImplWork {
    private static transient ISurgeon $surgeonFlag;

    //构造请求包
    protected void sendHomeRequest(Map<String, Object> params, String name, FusionCallBack callBack) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, params, name, callBack});
            return;
        }
        RequestHomePageNet.Request mRequest;
        //构造请求包
        mRequest = new RequestHomePageNet.Request();
        mRequest.name = name;
        mRequest.version = HomeUtils.getVersion();
        // City, city code and coordinates are read from the shared location helper at the moment
        // the request is built.
        mRequest.cityName = HomeLocationUtils.getInstance().getCity();
        mRequest.cityCode = HomeLocationUtils.getInstance().getCityCode();
        mRequest.latitude = HomeLocationUtils.getInstance().getLatitude();
        mRequest.longitude = HomeLocationUtils.getInstance().getLongitude();
        //参数
        JSONObject param = new JSONObject();
        Iterator<Map.Entry<String, Object>> localIterator = params.entrySet().iterator();
        while (true) {
            if (!localIterator.hasNext()) {
                break;
            }
            Map.Entry<String, Object> localEntry = localIterator.next();
            if (localEntry != null) {
                param.put(localEntry.getKey(), localEntry.getValue());
            }
        }
        //添加时间旅行参数
        if (Utils.isDebugable(StaticContext.getContext()) && !TextUtils.isEmpty(HomeTimeTravelDebugTools.getInstance().getDebugInfo())) {
            // This runs only in a debuggable build when the debug info is non-empty. The mock date
            // string is sent as nowDateStr4Mock.
            String nowStr4Mock = HomeTimeTravelDebugTools.getInstance().getDebugInfo();
            param.put("nowDateStr4Mock", nowStr4Mock);
        }
        //模拟定位
        param.put("isSpeculatedLocation", HomeLocationUtils.getInstance().getSpeculated());
        //添加触发源
        String triggerType = HomeGlobalDataZone.getTriggerType();
        // This is written after the caller's params. Example: params containing trigger_type "x"
        // end up with HomeGlobalDataZone's value instead. The same holds for every key added
        // below.
        param.put("trigger_type", triggerType);
        // Section keys the request asks to leave out. The array is sent even when it is empty.
        JSONArray irrationalData = new JSONArray();

        //h5poplayer,是否关闭h5Poplayer 逻辑
        boolean h5PopLayerEnable = HomeH5PoplayerHelper.enabled;
        //这里需要根据开关情况，动态添加 h5poplayer 参数的json

        if (!h5PopLayerEnable) {
            // With the H5 poplayer switch off, its section key is excluded. With it on, the array
            // stays empty.
            irrationalData.add("s_vertical_homepage_h5_poplayer");
            DebugLogWithLogger.logDebugWith("不需要携带h5 pop 信息 ", triggerType, UniApi.getLogger(), "HomeBaseRequestImplWork");
        } else {
            DebugLogWithLogger.logDebugWith("需要携带h5 pop 信息 ", triggerType, UniApi.getLogger(), "HomeBaseRequestImplWork");

        }
        param.put("_omega_ignore_section", irrationalData);

        param.put("applyGuessLikeAb", true);

        param.put("zenvelixLoginStatus", UniApi.getLogin().isLogin());
        // args is serialised here, so anything put into param after this line would not be in the
        // request.
        mRequest.args = param.toJSONString();
        // The converter returns getData() for a RequestHomePageNet.Response and null for any other
        // reply object.
        FusionMessage fusionMessage = new MTopNetTaskMessage<RequestHomePageNet.Request>(
                mRequest, RequestHomePageNet.Response.class) {
            private static transient ISurgeon $surgeonFlag;
            private static final long serialVersionUID = -2504458630781908120L;
            @Override
            public Object convertToNeedObject(
                    Object msg) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    return $surgeonFlag.surgeon$dispatch("1", new Object[]{this, msg});
                }
                if (msg instanceof RequestHomePageNet.Response) {
                    return ((RequestHomePageNet.Response) msg).getData();
                }
                return null;
            }
        };

        // The caller's callback is attached directly, and no thread switch is done in this method.
        fusionMessage.setFusionCallBack(callBack);
        FusionBus.getInstance(StaticContext.getContext()).sendMessage(fusionMessage);

        // This fires right after sending, not after the reply, and passes the same param object
        // that was serialised into args.
        HomeDynamicTriggerManager.getInstance().triggerEvent("OnHomeAPIRequest", param);
    }
}
