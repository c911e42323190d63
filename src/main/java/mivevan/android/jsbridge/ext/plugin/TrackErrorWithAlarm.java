/*
 * Forwards an error report from a web or Flutter page to the app monitor as an alarm, then answers
 * success. Missing fields get defaults, the error code is rewritten into an FZ_ prefixed form, and
 * extra_info is parsed as a string map when possible.
 */
package mivevan.android.jsbridge.ext.plugin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.uniapi.UniApi;

import java.util.Map;

@JsApiMetaData(method = "track_error_with_alarm",securityLevel = 0)
@AutoService(JsApiPlugin.class)
public class TrackErrorWithAlarm extends JsApiPlugin {

    @Override
    protected boolean execute(String action, JSONObject params,
                              JsCallBackContext callback) {

        // Empty show_type, content and error_code become "UNKNOWN", "" and "04".
        String showType = params.getString("show_type");
        if(TextUtils.isEmpty(showType))showType = "UNKNOWN";

        String content = params.getString("content");
        if(TextUtils.isEmpty(content))content = "";

        String errorCode = params.getString("error_code");
        if(TextUtils.isEmpty(errorCode))errorCode = "04";

        // For example, error_code "12" from the flutter host becomes "FZ_FL_A_12", and a missing
        // code from any other host becomes "FZ_H5_A_04"; codes that already start with FZ_ are
        // kept.
        String ctiyCodePre = TextUtils.equals(mHost, "flutter")?"FL":"H5";

        if (!errorCode.startsWith("FZ_")) {
            errorCode =  "FZ_" + ctiyCodePre + "_A_" + errorCode;
        }

        String extraInfo = params.getString("extra_info");
        Map extraInfoParam = null;
        if(!TextUtils.isEmpty(extraInfo)){
            // extra_info that fails to parse is ignored, and the alarm is sent with null extras.
            try {
                extraInfoParam = JSON.parseObject(extraInfo,new TypeReference<Map<String,String>>(){});
            }catch (Exception e){

            }

        }
        UniApi.getMonitor().alarmError(showType, errorCode, content, extraInfoParam);
        callback.success();
        return true;
    }

}
