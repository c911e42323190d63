/*
 * Simulates a tap on the plugin's web view for the "mock_touch" call by dispatching a down event
 * and then an up event at one point. The coordinates come from x_area and y_area, defaulting to
 * 400 and 150. Any exception along the way is reported as error "-1" with its message.
 */
package mivevan.android.jsbridge.plugin;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;
import com.uc.webview.export.WebView;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;

@JsApiMetaData(method = "mock_touch", securityLevel = 1)
@AutoService(JsApiPlugin.class)
public class MockTouch extends JsApiPlugin{

    @Override
    protected boolean execute(String s, JSONObject args, JsCallBackContext context) {
        WebView wv = null;
        try {
            // Events are dispatched only when mWebView is the imported WebView type; otherwise
            // they are still created and recycled, with no effect.
            if(mWebView instanceof WebView) {
                wv = (WebView) mWebView;
            }
            int x_area = args.containsKey("x_area") ? args.getIntValue("x_area") :400;
            int y_area = args.containsKey("y_area") ? args.getIntValue("y_area") :150;

            final long currentTimeMs = SystemClock.uptimeMillis();
            final MotionEvent event1 = MotionEvent.obtain(currentTimeMs, currentTimeMs, MotionEvent.ACTION_DOWN, x_area, y_area, 0);
            // The up event is stamped 1000 ms after the down event, so the pair reads as a
            // one-second press at the same point.
            final MotionEvent event2 = MotionEvent.obtain(currentTimeMs + 1000L, currentTimeMs + 1000L, MotionEvent.ACTION_UP, x_area, y_area, 0);

            if(wv != null) {
                wv.dispatchTouchEvent(event1);
                wv.dispatchTouchEvent(event2);
            }
            event1.recycle();
            event2.recycle();
        }catch (Exception e) {
            context.error("-1",e.getMessage(),true);
        }
        return true;
    }
}
