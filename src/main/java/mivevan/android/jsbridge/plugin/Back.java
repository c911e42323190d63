/*
 * Handles a web page's request to go back. It first tries back navigation inside the web view's
 * own history. If that fails and the host context is an Activity, it finishes activities instead
 * and hands the call's parameters to the page underneath as a result with code 3. A back_length
 * above 1 walks the running activity stack from the top; any other value finishes only the host
 * activity. When mWebView is null, nothing is reported to the callback.
 */
package mivevan.android.jsbridge.plugin;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.context.RunningPageStack;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.jsbridge.utils.JsBridgeUtils;
import mivevan.android.uniapi.UniApi;

import java.util.ListIterator;
import java.util.Stack;

@AutoService(JsApiPlugin.class)
@JsApiMetaData(method = "back",runOnMainThread = true,securityLevel = 0)
public class Back extends JsApiPlugin {
    @Override
    public boolean execute(String action, JSONObject params, JsCallBackContext callbackContext) {
        if (mWebView != null) {
            if (mWebView.back()) {
                callbackContext.success();
            } else if (mContext != null && mContext instanceof Activity) {
                // getIntValue yields 0 for a missing key, so an absent back_length takes the
                // single-activity path below.
                int back_length = params.getIntValue("back_length");
                if (back_length > 1) {
                    int i = 0;
                    Stack<Activity> atyStacks = RunningPageStack.getActivityStack();
                    // The iterator starts past the last element, so previous() walks from the most
                    // recently pushed activity down to the oldest.
                    ListIterator<Activity> listIterator = atyStacks.listIterator(atyStacks.size());
                    while (listIterator.hasPrevious()) {
                        Activity aty = listIterator.previous();
                        // Only the topmost activity gets the result intent. With back_length 3,
                        // three activities close, but only the first carries the parameters.
                        if (i == 0) {
                            Intent intent = new Intent();
                            if (!EnvironUtils.isValueExtraDisabled()) {
                                intent.putExtra("value", params.toJSONString());
                            }
                            intent.putExtras(JsBridgeUtils.convertMapToBundle(params));
                            aty.setResult(3, intent);
                        }
                        // The loop stops at this activity class without finishing it, so that page
                        // survives even when back_length is larger.
                        if("com.taobao.trip.home.HomeActivity".equals(aty.getClass().getName())){
                            break;
                        }else {
                            UniApi.getNavigator().finishActivity(aty);
                        }
                        i++;
                        // The counter only moves after an activity is finished, so it counts
                        // closed pages against back_length.
                        if (i >= back_length) {
                            break;
                        }
                    }
                } else {
                    Activity currentAty = (Activity) mContext;
                    Intent intent = new Intent();
                    if (!EnvironUtils.isValueExtraDisabled()) {
                        intent.putExtra("value", params.toJSONString());
                    }
                    intent.putExtras(JsBridgeUtils.convertMapToBundle(params));
                    currentAty.setResult(3, intent);
                    currentAty.finish();
                }
                callbackContext.success();
            } else {
                callbackContext.error("-1", "context != activity", true);
            }
        }
        return true;
    }
}
