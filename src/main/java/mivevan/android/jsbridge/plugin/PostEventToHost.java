/*
 * Forwards a named event and its raw args from a poplayer web view to the hosting page, under
 * either registered method name. Checks run in order: the web view must be a poplayer ("-2"
 * otherwise). Then the context must implement OnPoplayerEvent and event_name must be non-empty,
 * each failing with "-1".
 */
package mivevan.android.jsbridge.plugin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.poplayer.OnPoplayerEvent;

import app.util.StringJoiner;

@AutoService(JsApiPlugin.class)
@JsApiMetaData(method = {"post_event_to_host", "post_poplayer_event"}, securityLevel = 0)
public class PostEventToHost extends JsApiPlugin {

    @Override
    protected boolean execute(String str, JSONObject params, JsCallBackContext jsCallBackContext) {
        // Both registered names behave the same; any other name returns true without answering the
        // callback.
        if ("post_poplayer_event".equals(str) ||"post_event_to_host".equals(str)) {
            if (mWebView.isPoplayer()) {
                if (mContext instanceof OnPoplayerEvent) {
                    String eventName = params.getString("event_name");
                    if (TextUtils.isEmpty(eventName)) {
                        jsCallBackContext.error("-1", "event_name\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a", true);
                        return true;
                    }
                    // event_args is passed on as a plain string and may be null; only event_name
                    // is required.
                    String eventArgs = params.getString("event_args");
                    ((OnPoplayerEvent) mContext).onPoplayerEvent(eventName, eventArgs);
                    mLogger.d("PostPoplayerEvent", StringJoiner.joinFour("fireEvent: ", eventName, ", ", eventArgs));
                } else {
                    jsCallBackContext.error("-1", "\u8be5\u5bbf\u4e3b\u9875\u4e0d\u652f\u6301", true);
                    return true;
                }
                jsCallBackContext.success();
            } else {
                jsCallBackContext.error("-2", "\u53ea\u80fd\u5728poplayer\u4e0b\u8c03\u7528", true);
            }
        }
        return true;
    }
}
