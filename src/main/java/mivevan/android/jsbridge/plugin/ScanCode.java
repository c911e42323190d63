/*
 * Opens the scan page for a result and returns the scanned content to the JavaScript caller.
 * execute stores the caller's callback in the h5ContainerCallBackContext field and starts the page
 * with request code 13, and onActivityResult answers on that field when code 13 comes back, so the
 * two must run in that order; onDestroy clears it. A second execute before a result replaces the
 * stored callback, and only the latest caller receives the reply.
 */
package mivevan.android.jsbridge.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsBridgeLogger;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.uniapi.UniApi;

@JsApiMetaData(method = "scan_code", securityLevel = 1)
@AutoService(JsApiPlugin.class)
public class ScanCode extends JsApiPlugin {

    // 用来存储js回调通知
    JsCallBackContext h5ContainerCallBackContext;

    @Override
    public boolean execute(String action, JSONObject args, final JsCallBackContext h5ContainerCallBackContext) {
        //进行二维码扫描
        if (args.containsKey("action")) {
            String action1 = args.getString("action");
            if (!TextUtils.isEmpty(action1)) {
                Bundle paramBundle = new Bundle();
                paramBundle.putBoolean("fromH5", true);
                // Any non-empty action is accepted; only return, in any letter case, adds
                // returnResult, e.g. RETURN sets it and scan does not. An empty action value sends
                // no callback.
                boolean returnResult = ("return" .equalsIgnoreCase(action1));
                if (returnResult) {
                    paramBundle.putBoolean("returnResult", true);
                }
                // 将接口回调通知保存，用于二维码扫描完成时由Android进行回调
                this.h5ContainerCallBackContext = h5ContainerCallBackContext;
                UniApi.getNavigator().openPageForResult(mContext, "scan", paramBundle, 13);
            }
        } else {
            // A missing action key is the only error execute reports directly.
            h5ContainerCallBackContext.error("-1", "no action param!", true);
        }
        return true;
    }

    // 通过onActivityResult进行二维码扫描结果回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results for other request codes are ignored here.
        if (13 != requestCode) {
            return;
        }
        if (intent != null) {
            try {
                String value = intent.getStringExtra("value");
                // With scan_content present the reply is a JSON string such as
                // {"code":"abc","type":"QR"}, otherwise an empty string; both replies go out only
                // when value is non-null, and a null intent sends nothing.
                JSONObject result = JSON.parseObject(value);
                if (result != null && result.containsKey("scan_content")) {
                    String code = result.getString("scan_content");
                    JSONObject data = new JSONObject();
                    data.put("code", code);
                    data.put("type", "QR");
                    if (value != null) {
                        h5ContainerCallBackContext.success(data.toJSONString());
                    }
                } else {
                    if (value != null) {
                        h5ContainerCallBackContext.success("");
                    }
                }
            } catch (Throwable e) {
                // A parse failure becomes error -1 carrying the exception message, and is also
                // logged.
                h5ContainerCallBackContext.error("-1", e.getMessage(), true);
                JsBridgeLogger.e("ScanCode", e.getMessage(), e);
            }
        }
    }

    @Override
    public void onDestroy() {
        h5ContainerCallBackContext = null;
    }
}
