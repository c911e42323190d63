/*
 * Fetches a pop-resource config over MTop for the current account. It turns the response's
 * dmlConfig into an event rule and appends that rule to the locally held behavior-rule config.
 * requestCrmConfig builds and sends the request. convertToNeedObject unwraps the response, and
 * onFinish builds the rule and hands it to mergeAndUpdateConfig. That method re-registers the
 * whole config through the BehaviR protocol. Every method and callback first reads its
 * $surgeonFlag; when InstrumentAPI.support accepts that flag for the method's id, surgeon$dispatch
 * handles the call and the local body is skipped.
 */
package com.taobao.trip.common.app.realtimedata.crmconfig;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.behavir.AbstractBehaviRProtocol;
import com.taobao.android.behavir.AliBehaviRProtocolFetcher;
import com.taobao.trip.common.app.realtimedata.RealTimeDataUtils;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.poplayer.netrequest.PopResourceConfigNet;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

import app.util.SingleEntryMapFactory;

public class CrmConfigUtils {

    /**
     * Read into a local at the start of each call and tested with InstrumentAPI.support against
     * the method's own id string, such as "1" or "2".
     */
    private static transient ISurgeon $surgeonFlag;

    public static void requestCrmConfig(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{context});
        } else if (context != null) {
            PopResourceConfigNet.PopResourceRequest request = new PopResourceConfigNet.PopResourceRequest();
            request.spm = "181.19960603";
            // extraParams ends up as a JSON object string holding client = "zenvelix" and
            // deviceUid = the current account's user id.
            HashMap hashMap = SingleEntryMapFactory.newSingleMap("client", "zenvelix");
            hashMap.put("deviceUid", UniApi.getAccount().getUserId());
            request.extraParams = JSON.toJSONString(hashMap);
            MTopNetTaskMessage<PopResourceConfigNet.PopResourceRequest> message =
                new MTopNetTaskMessage<PopResourceConfigNet.PopResourceRequest>(request, PopResourceConfigNet.PopResourceResponse.class) {
                    private static transient ISurgeon $surgeonFlag;

                    private static final long serialVersionUID = -8257119382788268072L;

                    @Override
                    public Object convertToNeedObject(Object obj) {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            return surgeon.surgeon$dispatch("1", new Object[]{this, obj});
                        } else if (obj instanceof PopResourceConfigNet.PopResourceResponse) {
                            return ((PopResourceConfigNet.PopResourceResponse) obj).getData();
                        } else {
                            return null;
                        }
                    }
                };

            message.setFusionCallBack(new FusionCallBack() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onFailed(FusionMessage fusionMessage) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "2")) {
                        surgeon.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                        return;
                    }
                    // A failure is only logged at debug level; there is no retry and no merge.
                    super.onFailed(fusionMessage);
                    UniApi.getLogger().d("CrmConfigUtils", fusionMessage.getErrorMsg());
                }

                @Override
                public void onFinish(FusionMessage fusionMessage) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, fusionMessage});
                        return;
                    }
                    // Any missing link in the chain is caught below and only logged, so no rule is
                    // merged. Examples are an empty result list, where get(0) throws, or a
                    // resource without "data" or "dmlConfig".
                    try {
                        Object obj = fusionMessage.getResponseData();
                        if (obj instanceof PopResourceConfigNet.PopResource) {
                            // Only the first result is used; any further results are ignored.
                            PopResourceConfigNet.PopResource.PopResult result = ((PopResourceConfigNet.PopResource) obj).getResult().get(0);
                            JSONObject popResourceObject = result.getResource();
                            JSONObject dataObject = popResourceObject.getJSONObject("data");
                            JSONObject dmlConfigObject = dataObject.getJSONObject("dmlConfig");
                            // spm, crmId and strategyId come from the resource object and timer
                            // from its data object. They are attached to the dmlConfig itself, so
                            // the merged rule carries them as its extParams.
                            JSONObject extParamsObject = new JSONObject();
                            extParamsObject.put("spm", popResourceObject.getString("spm"));
                            extParamsObject.put("crmId", popResourceObject.getString("crmId"));
                            extParamsObject.put("strategyId", popResourceObject.getString("strategyId"));
                            extParamsObject.put("timer", dataObject.getString("timer"));
                            dmlConfigObject.put("extParams", extParamsObject);
                            mergeAndUpdateConfig(dmlConfigObject);
                        }
                    } catch (Exception e) {
                        UniApi.getLogger().d("CrmConfigUtils", e.toString());
                    }
                }
            });

            // Sending is asynchronous; the outcome arrives only through the callback set above.
            FusionBus.getInstance(context).sendMessage(message);
        }
    }

    /**
     * Does nothing when the rule is null or the stored behavior config is empty. If the stored
     * config lacks BHRConfigEventRuleKey, it also returns without creating the array.
     */
    public static void mergeAndUpdateConfig(JSONObject crmEventRuleObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{crmEventRuleObject});
            return;
        }
        String configString = RealTimeDataUtils.getBehaviRData();
        if (crmEventRuleObject != null && !TextUtils.isEmpty(configString)) {
            try {
                JSONObject configObject = JSON.parseObject(configString);
                if (!configObject.containsKey("BHRConfigEventRuleKey")) {
                    return;
                }
                JSONArray eventRuleArr = configObject.getJSONArray("BHRConfigEventRuleKey");
                // The rule is appended at the end of the existing array; earlier entries stay as
                // they are.
                eventRuleArr.add(crmEventRuleObject);
                AbstractBehaviRProtocol protocol = AliBehaviRProtocolFetcher.fetchBehaviRProtocol();
                UniApi.getLogger().d("CrmConfigUtils", "更新端智能配置: " + configObject.toJSONString());
                // The full config, not just the new rule, is registered again under "zenvelix".
                protocol.registerConfig(configObject.toJSONString(), "zenvelix");
            } catch (Exception e) {
                // JSON parse errors and registration errors are logged at error level and
                // swallowed.
                UniApi.getLogger().e("CrmConfigUtils", e.toString());
            }
        }
    }
}
