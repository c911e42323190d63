/*
 * Reports the app's running page stack to the page as a JSON array of strings, one for each
 * Activity that can be described. Each Activity's intent becomes a webview url without its query,
 * a zenvelix authority, an http or https url without its query, or the class name. The strings are
 * pushed in the stack's iteration order.
 */
package mivevan.android.jsbridge.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.common.utils.StringUtils;
import mivevan.android.context.RunningPageStack;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;

import java.util.Stack;

/**
 * 获取当前页面堆栈信息
 */
@AutoService(JsApiPlugin.class)
@JsApiMetaData(method = "get_page_stack", securityLevel = 1)
public class GetPageStack extends JsApiPlugin {

    @Override
    public boolean execute(String method, JSONObject params, @NonNull JsCallBackContext callback) {
        Stack<Activity> stack = RunningPageStack.getActivityStack();
        if (stack != null) {
            // The Stack serves only as an ordered list; fastjson writes it as a JSON array, for
            // example ["app.MainActivity","detail"].
            Stack<String> result = new Stack<>();

            for (Activity activity : stack) {
                Intent intent = activity.getIntent();
                Uri uri = intent.getData();
                // With no data uri the class name is used. A zenvelix scheme yields either the "url"
                // extra or the authority. http and https yield the uri without its query. Any
                // other scheme adds nothing, so the array can be shorter than the stack.
                if (uri != null) {
                    if ("zenvelix".equals(uri.getScheme())) {
                        String authority = uri.getAuthority();
                        if (StringUtils.equalsAny(authority, "act_webview", "webview", "weex_view")) {
                            // For the three webview authorities, the page url comes from the "url"
                            // extra and only its query is stripped, so a url ending in "?id=1"
                            // loses just that part.
                            String shortUrl = Uri.parse(intent.getStringExtra("url")).buildUpon().clearQuery().toString();
                            result.push(shortUrl);
                        } else {
                            result.push(authority);
                        }
                    } else if (StringUtils.equalsAny(uri.getScheme(), "http", "https")) {
                        Uri shortUrl = uri.buildUpon().clearQuery().build();
                        result.push(shortUrl.toString());
                    }
                } else {
                    result.push(activity.getClass().getName());
                }
            }

            callback.success(JSON.toJSONString(result));
        } else {
            // A null stack still counts as success, with an empty string instead of an array.
            callback.success("");
        }
        return true;
    }
}
