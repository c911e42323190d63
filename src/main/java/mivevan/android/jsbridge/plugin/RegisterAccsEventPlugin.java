/*
 * Handles the accs_event_manager bridge call by reading action, biz_name, is_sticky and event_id
 * from the JSON arguments and registering or unregistering an event with the AccsMessageManager
 * singleton. A register call needs a non-empty biz_name and installs a callback that writes each
 * pushed content string into this plugin's callbackData map. Unregister passes only the event id.
 * Both paths report success with an isSuccess flag set to true.
 */
package mivevan.android.jsbridge.plugin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;
import com.taobao.trip.common.util.AccsMessageManager;

import mivevan.android.jsbridge.CallBackResult;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

@JsApiMetaData(method = "accs_event_manager", securityLevel = 2)
@AutoService(JsApiPlugin.class)
public class RegisterAccsEventPlugin extends JsApiPlugin {
    /**
     * Keeps only the latest pushed content, because every callback overwrites the single key
     * "data".
     */
    private Map<String,String> callbackData = new HashMap<>();
    @Override
    protected boolean execute(String action, JSONObject args, JsCallBackContext callbackContext) {

        // Null arguments get an error and a false return before any key lookup runs.
        if(args == null) {
            callbackContext.error();
            return false;
        }
        // An action key inside the arguments overrides the action passed in by the bridge.
        if(args.containsKey("action"))
            action = args.getString("action");
        // Defaults are an empty biz_name, which register rejects, is_sticky true and a null
        // event_id.
        String bizName = args.containsKey("biz_name")?args.getString("biz_name"):"";
        boolean isSticky = args.containsKey("is_sticky")?args.getBoolean("is_sticky"):true;
        String eventId = args.containsKey("event_id")?args.getString("event_id"):null;
        UniApi.getLogger().i("AccsMessageManager","RegisterAccsEventPlugin -> registerEvent bizName="+bizName+", isSticky="+isSticky+", eventId="+eventId);
        // With an empty action, or one other than register or unregister, neither callback is
        // called and the method still returns true.
        if(!TextUtils.isEmpty(action)){
            CallBackResult callBackResult = new CallBackResult();
            callBackResult.addData("isSuccess",true);
            if("register".equals(action)){
                if(!TextUtils.isEmpty(bizName)) {
                    // The anonymous callback holds a reference to this plugin so it can write into
                    // callbackData whenever content arrives.
                    AccsMessageManager.getInstance().registerEvent(bizName,isSticky,eventId, new AccsMessageManager.Callback() {
                        @Override
                        public void onContent(String eventId,String content) {
                            UniApi.getLogger().d("AccsMessageManager","RegisterAccsEventPlugin -> 回调事件，eventId="+eventId+", content="+content);
                            callbackData.put("data",content);
                        }
                    });
                    // Success is reported right after registration, not when the first event
                    // arrives.
                    callbackContext.success(callBackResult);
                }else{
                    callbackContext.error();
                }
            }else if("unregister".equals(action)){
                AccsMessageManager.getInstance().unregisterEvent(eventId);
                callbackContext.success(callBackResult);
            }
        }

        return true;
    }

}
