/*
 * Receives the response to the remote configuration request. When the response carries a usable
 * list, it stores the list on the kit and hands it to the waiting config callback. onFinish
 * expects the response data to be a JSONObject whose "module" string is itself JSON holding a
 * "configList" array. Any other shape, or a parse failure, ends without calling the callback.
 */
package com.zenvelix.android.performance;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.performancev2.protocol.IConfigResult;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

public class ConfigFusionCallBack extends FusionCallBack {
    final PagePerformanceKit kit;
    final IConfigResult callback;
    ConfigFusionCallBack(PagePerformanceKit kit, IConfigResult config){
        this.kit = kit;
        this.callback = config;
    }

    @Override
    public void onCancel() {
        super.onCancel();
    }

    @Override
    public void onFinish(FusionMessage fusionMessage) {
        if (fusionMessage != null && fusionMessage.getResponseData() instanceof JSONObject) {
            JSONObject responseData = (JSONObject) fusionMessage.getResponseData();
            if(responseData.containsKey("module")){
                String module = responseData.getString("module");
                try {
                    JSONObject result = JSON.parseObject(module);
                    if(result.containsKey("configList")){
                        if(result.get("configList") instanceof com.alibaba.fastjson.JSONArray){
                            // The list is saved on the kit before the callback fires, so
                            // kit.configList already holds it when onResult runs.
                            kit.configList = result.getJSONArray("configList");
                            callback.onResult(kit.configList);
                        }

                    }
                }catch (Exception e){

                }
            }
        }
    }

    @Override
    public void onFailed(FusionMessage fusionMessage) {
        super.onFailed(fusionMessage);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
