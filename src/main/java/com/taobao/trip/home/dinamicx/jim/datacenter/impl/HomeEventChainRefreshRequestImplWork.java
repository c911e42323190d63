/*
 * Sends a lightweight home page request for one named page and turns the reply's data object into
 * a model. doWork expects a JSONObject holding pageName and, optionally, extParams. Its args carry
 * only extParams, the server time and the trigger type, without the location and login fields of
 * the base request. A reply with a data object is wrapped as JimHomePageModel.common and passed to
 * back.onFinish. A failure is posted to the UI thread through HomeDataCenter and reported via
 * back.onFailed with the message's error code and text.
 */
package com.taobao.trip.home.dinamicx.jim.datacenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenter;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenterCallBack;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataWorker;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeGlobalDataZone;
import com.taobao.trip.home.dinamicx.jim.model.JimHomePageModel;
import com.taobao.trip.home.dinamicx.jim.net.RequestHomePageNet;
import com.taobao.trip.home.dinamicx.jim.net.RequestHomeParamsCollection;
import com.taobao.trip.home.utils.HomeUtils;

import app.util.JsonPairBuilder;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

public class HomeEventChainRefreshRequestImplWork implements HomeDataWorker<JimHomePageModel> {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void doWork(Context context, Object parcameter, HomeDataCenterCallBack<JimHomePageModel> back) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context, parcameter, back});
            return;
        }
        if (parcameter instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) parcameter;
            String pageName = jsonObject.getString("pageName");
            String extParams = jsonObject.getString("extParams");
            if (TextUtils.isEmpty(pageName)) {
                return;
            }
            // A second hook key covers the request-building step. It receives pageName and
            // extParams already read from the parameter.
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, context, pageName, extParams, back});
                return;
            }
            RequestHomePageNet.Request mRequest;
            //构造请求包
            mRequest = new RequestHomePageNet.Request();
            mRequest.name = pageName;
            // extParams is null when the key is absent and is passed on unchanged.
            JSONObject argsJson = JsonPairBuilder.createJsonPair("extParams", extParams);
            mRequest.version = HomeUtils.getVersion();
            // The server time comes from the shared params collection and is sent under the key
            // dataSeverTime, spelled exactly this way.
            long currentTime = RequestHomeParamsCollection.getInstance().getServerTime();

            //注入服务器时间戳
            argsJson.put("dataSeverTime", currentTime);
            argsJson.put("trigger_type", HomeGlobalDataZone.getTriggerType());
            mRequest.args = argsJson.toJSONString();
            // The converter unwraps a RequestHomePageNet.Response to its data and returns null for
            // anything else.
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
            fusionMessage.setFusionCallBack(new FusionCallBack() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onFinish(FusionMessage message) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, message});
                        return;
                    }
                    super.onFinish(message);
                    // If the response data is null or has no data object, the method returns with
                    // no callback at all, so a waiting caller hears neither onFinish nor onFailed.
                    JSONObject jsonResponse = (JSONObject) message.getResponseData();
                    if (jsonResponse == null) {
                        return;
                    }
                    try {
                        if (jsonResponse.getJSONObject("data") == null) {
                            return;
                        }
                        // back may be null. In that case the request is still sent and the reply
                        // is simply dropped.
                        if (back != null) {
                            JimHomePageModel resultData = new JimHomePageModel();
                            // Only the reply's data object is kept, placed in common.
                            resultData.common = jsonResponse.getJSONObject("data");
                            // back.onFinish is called on whichever thread runs onFinish. Failures,
                            // by contrast, are explicitly posted to the UI thread.
                            back.onFinish(resultData);
                        }
                    } catch (Exception e) {
                        UniApi.getLogger().e("HomeEventChainRefresh", e);
                    }
                }

                @Override
                public void onFailed(FusionMessage message) {
                    if (InstrumentAPI.support($surgeonFlag, "2")) {
                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, message});
                        return;
                    }
                    super.onFailed(message);
                    // The failure is posted to the UI thread before back is called, with the error
                    // code and text read from the message there.
                    HomeDataCenter.runOnUiThread(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            if (back != null) {
                                back.onFailed(message.getErrorCode(), message.getErrorMsg());
                            }
                        }
                    });
                }
            });
            // This is sent with the caller's context, whereas the base request uses StaticContext.
            FusionBus.getInstance(context).sendMessage(fusionMessage);
        }
    }
}
