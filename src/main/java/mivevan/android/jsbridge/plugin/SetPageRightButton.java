/*
 * Handles set_webview_right_button, which fills up to two title bar slots, named right and third,
 * with an image or text and a click action. execute either walks an items array or treats the
 * whole params object as a single item for the third slot. For the array, index 0 goes to the
 * right slot, index 1 to the third slot, and later entries are ignored. setNavItem removes a slot
 * whose item has neither img nor title. Otherwise it sets the slot's look and installs a listener
 * that calls the item's click_callback in the page or fires WV.NavBar.RightItemClick with the slot
 * index.
 */
package mivevan.android.jsbridge.plugin;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.jsbridge.utils.JsBridgeUtils;
import mivevan.android.unicorn.interfaces.ITitleBar;

@JsApiMetaData(method = "set_webview_right_button", runOnMainThread = true, securityLevel = 1)
@AutoService({JsApiPlugin.class})
public class SetPageRightButton extends JsApiPlugin {

    // isRight selects the right slot when true and the third slot when false. params is captured
    // by the listeners, so click_callback is read again on every click rather than once here.
    private void setNavItem(ITitleBar titleBar, boolean isRight, final JSONObject params) {
        if (params == null) return;

        // An item carrying neither key clears its slot, so a page can remove a button by sending
        // an empty object.
        if (!params.containsKey("img") && !params.containsKey("title")) {
            if (isRight)
                titleBar.removeItem("right");
            else
                titleBar.removeItem("third");
            return;
        }
        // 设置图标或文本
        String img = params.getString("img");
        // img wins over title. The title branch runs only when img is null or empty, and an empty
        // title leaves the slot's current text in place.
        if (!TextUtils.isEmpty(img)) {
            String img_theme = params.getString("theme_img");
            // Without theme_img, code -1 is recorded and the normal URL is used for both states.
            if (img.startsWith("http://") || img.startsWith("https://")) {
                if (TextUtils.isEmpty(img_theme)) {
                    AppMonitor.Alarm.commitFail("h5container", "set_webview_right_button", mWebView.getUrl(), "-1", "themeUrl is null");
                    img_theme = img;
                }
                if (isRight)
                    titleBar.setImageUrl("right", img, img_theme);
                else
                    titleBar.setImageUrl("third", img, img_theme);
            } else {
                Bitmap bitmap = JsBridgeUtils.getImgUrlBitmap(mContext, img);
                // A local image that cannot be decoded leaves the slot's look unchanged, but the
                // click listener below is still installed.
                if (bitmap != null) {
                    Bitmap theme_img = JsBridgeUtils.getImgUrlBitmap(mContext, img_theme);
                    if (theme_img == null) {
                        AppMonitor.Alarm.commitFail("h5container", "set_webview_right_button", mWebView.getUrl(), "-2", "themeUrl is null");
                        theme_img = bitmap;
                    }
                    if (isRight)
                        titleBar.setImageBitmap("right", bitmap, theme_img);
                    else
                        titleBar.setImageBitmap("third", bitmap, theme_img);
                }
            }
        } else {
            String title = params.getString("title");
            if (!TextUtils.isEmpty(title)) {
                if (isRight)
                    titleBar.setText("right", title);
                else
                    titleBar.setText("third", title);
            }
        }

        // 设置点击回调
        if (isRight) {
            titleBar.setItemClickListener("right", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-empty click_callback is passed to call2Js with an empty argument.
                    // Otherwise the page receives the generic event, where index 0 identifies the
                    // right slot.
                    if (!TextUtils.isEmpty(params.getString("click_callback"))) {
                        String clickCallback = params.getString("click_callback");
                        mWebView.call2Js(clickCallback, "");
                    } else {
                        mWebView.fireEvent("WV.NavBar.RightItemClick", "{\"index\":\"0\"}");
                    }
                }
            });
        } else {
            titleBar.setItemClickListener("third", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(params.getString("click_callback"))) {
                        String clickCallback = params.getString("click_callback");
                        mWebView.call2Js(clickCallback, "");
                    } else {
                        // Index 1 in the event data lets a page tell the third slot apart from the
                        // right one.
                        mWebView.fireEvent("WV.NavBar.RightItemClick", "{\"index\":\"1\"}");
                    }
                }
            });
        }
    }

    @Override
    public boolean execute(String action, JSONObject params, final JsCallBackContext callbackContext) {
        // A missing context, adapter or title bar returns without any callback to the page.
        if (callbackContext == null) return true;

        if (mWebView.getUIAdapter() == null)
            return true;

        ITitleBar titleBar = mWebView.getUIAdapter().getTitleBar();
        if (titleBar == null)
            return true;

        // For example, an items array of three entries updates right and third from the first two
        // and drops the last. An array of one entry updates only the right slot and leaves third
        // as it was.
        if (params.containsKey("items")) {
            JSONArray items = params.getJSONArray("items");

            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (i == 0) {
                    setNavItem(titleBar, true, item);
                } else if (i == 1) {
                    setNavItem(titleBar, false, item);
                }
            }
        } else {
            // Without items, the top-level params configure the third slot, not the right one.
            setNavItem(titleBar, false, params);
        }

        callbackContext.success();
        return true;
    }
}
