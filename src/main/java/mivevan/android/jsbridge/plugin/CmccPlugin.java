/*
 * Dispatches on the "action" parameter. "rescPreload" asks PromoPush for promotional content and
 * relays it asynchronously. "sentEvent" reports a named event with its parameters through
 * TYRZDataAgent, initialising the agent the first time. Any other value returns false so the call
 * is treated as unhandled.
 */
package mivevan.android.jsbridge.plugin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cmic.data.sdk.log.TYRZDataAgent;
import com.cmic.promopush.PromoPush;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

@AutoService(JsApiPlugin.class)
@JsApiMetaData(method = "cmcc_plugin",securityLevel = 0)
public class CmccPlugin extends JsApiPlugin {

    private boolean agentInitialized = false;

    @Override
    protected boolean execute(String action, JSONObject params, JsCallBackContext callback) {

        String type = params.getString("action");
        if("rescPreload".equals(type)){
            String push_id = params.getString("push_id");
            String contact_id = params.getString("contact_id");
            // The result arrives later in onResult, so execute returns before the callback fires.
            PromoPush.f(mContext, "YOUR_CMCC_APP_ID", push_id).h(push_id,contact_id,new PromoPush.OnCallBack() {
                @Override
                public void onResult(String code, List<org.json.JSONObject> promoArray, String desc) {
                    // Only these two codes count as success; every other code is passed to error
                    // along with its description.
                    if ("103000".equals(code) || "103100".equals(code)) {
                        CallBackResult result = new CallBackResult();
                        result.addData("resultCode",code);
                        try {
                            // The org.json objects are turned into text and parsed back into
                            // fastjson so CallBackResult can carry them. If that fails, the error
                            // is logged and success is still sent without promoArray.
                            result.addData("promoArray", JSON.parseArray(new JSONArray(promoArray).toString()));
                        } catch (Exception e) {
                            UniApi.getLogger().e("cmcc","parse promoArray error",e);
                        }
                        result.addData("desc",desc);
                        UniApi.getLogger().d("cmcc",result.toJsonString());
                        callback.success(result);
                    } else {
                        callback.error(code,desc);
                    }
                }
            });
            return true;
        }else if("sentEvent".equals(type)){
            String tid = params.getString("tid");
            String event_name = params.getString("event_name");
            JSONObject event_params = params.getJSONObject("event_params");
            // Every parameter value is stored as its toString text, so a value of 1 becomes "1".
            HashMap<String,String> paramMap = new HashMap<>(16);
            if(event_params != null){
                for (Map.Entry<String, Object> stringObjectEntry : event_params.entrySet()) {
                    paramMap.put(stringObjectEntry.getKey(), stringObjectEntry.getValue().toString());
                }
            }
            // The flag lives on this plugin instance, so the tid of the first event is used for
            // initialisation and later tids are ignored.
            if(!agentInitialized){
                TYRZDataAgent.a(mContext,"YOUR_CMCC_APP_ID",tid);
                agentInitialized = true;
            }
            TYRZDataAgent.b(event_name,paramMap);
            HashMap<Object, Object> result = new HashMap<>(4);
            result.put("message", "桥调用成功");
            // Success here is a JSON string rather than a CallBackResult, unlike the preload
            // branch.
            callback.success(JSON.toJSONString(result));
            return true;
        }

        return false;
    }

}
