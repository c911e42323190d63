/*
 * Lets a web page set its container's pull-to-refresh: an optional text_color sets the pull text
 * colour, and an optional enable value turns refresh on or off. Nothing happens and no reply is
 * sent unless a callback, a web view and its UI adapter are all present.
 */
package mivevan.android.jsbridge.plugin;

import android.graphics.Color;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.unicorn.interfaces.IWebView;

@AutoService(JsApiPlugin.class)
@JsApiMetaData(method = "set_enable_pullrefresh", securityLevel = 0)
public class SetEnablePullrefresh extends JsApiPlugin {

  @Override
  public boolean execute(String actionType, JSONObject params, JsCallBackContext callback) {
    if (null != callback) {
      if (null != mWebView && mWebView.getUIAdapter() != null) {
        IWebView unicornWebView = mWebView;
        try {
          if (params.containsKey("text_color")) {
            String textColor = params.getString("text_color");
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". A bad value throws
            // and is reported as an error, and enable is not applied.
            int color = Color.parseColor(textColor);
            unicornWebView.getUIAdapter().setPullTextColor(color);
          }

          if (params.containsKey("enable")) {
            // Matching ignores case: "YES" or "True" enable refresh, while any other value, such
            // as "1" or "on", disables it.
            final String enableValue = params.getString("enable").toLowerCase();
            boolean enable = "yes".equals(enableValue) ||
                    "true".equals(enableValue);
            unicornWebView.getUIAdapter().setEnablePullRefresh(enable);
          }
          // Success is sent even when neither key is present.
          callback.success();
        } catch (Exception e) {
          callback.error("-1", e.getMessage(), true);
        }
      }
    }

    return true;
  }
}
