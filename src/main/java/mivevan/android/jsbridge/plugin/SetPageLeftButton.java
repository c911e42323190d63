/*
 * Handles the set_webview_left_button bridge call on the main thread. It restyles the title bar's
 * left slot and can bind a page JavaScript function to its click. execute reads params in two
 * stages: first an img (a remote URL passed to the title bar, or a local reference decoded to
 * bitmaps) or else a title text, then a click_callback that is installed only when it is a dotted
 * identifier. The click listener evaluates a script in the web view and closes the page itself
 * when the named function does not exist.
 */
package mivevan.android.jsbridge.plugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.google.auto.service.AutoService;

import java.util.regex.Pattern;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsBridgeLogger;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.jsbridge.utils.JsBridgeUtils;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.interfaces.ITitleBar;

@JsApiMetaData(method = "set_webview_left_button", runOnMainThread = true, securityLevel = 1)
@AutoService({JsApiPlugin.class})
public class SetPageLeftButton extends JsApiPlugin {

    // Accepts one or more identifiers joined by dots, each starting with a Unicode letter,
    // underscore or dollar sign and continuing with letters, digits, underscores or dollar signs.
    // For example window.app.onBack matches, while onBack() or a-b do not. Only matching names are
    // spliced into the click script.
    private static final Pattern CALLBACK_NAME_PATTERN =
            Pattern.compile("[\\p{L}_$][\\p{L}\\p{N}_$]*(\\.[\\p{L}_$][\\p{L}\\p{N}_$]*)*");

    @Override
    public boolean execute(String action, JSONObject params, final JsCallBackContext callbackContext) {
        // Without a callback context there is nothing to report to, so the call counts as handled
        // and the title bar is left untouched.
        if (callbackContext == null) return true;

        // Returns true without calling success or error when the web view has no UI adapter.
        if (mWebView.getUIAdapter() == null)
            return true;

        ITitleBar titleBar = mWebView.getUIAdapter().getTitleBar();
        // Missing params or a missing title bar still report success to the page.
        if (params == null || titleBar == null) {
            callbackContext.success();
            return true;
        }

        // 设置图标或文本
        String img = params.getString("img");
        String title = params.getString("title");
        // An image takes priority; the title is only used when img is null or empty.
        if (!TextUtils.isEmpty(img)) {
            String img_theme = params.getString("theme_img");
            // Remote images are passed as URL strings. Without theme_img, failure code -1 is
            // recorded and the normal URL serves for both states.
            if (img.startsWith("http://") || img.startsWith("https://")) {
                if (TextUtils.isEmpty(img_theme)) {
                    AppMonitor.Alarm.commitFail("h5container", "set_webview_left_button", mWebView.getUrl(), "-1", "themeUrl is null");
                    img_theme = img;
                }
                titleBar.setImageUrl("left", img, img_theme);

            } else {
                // A local reference that cannot be decoded leaves the left slot unchanged. A
                // missing theme image falls back to the main bitmap after recording code -2.
                Bitmap bitmap = JsBridgeUtils.getImgUrlBitmap(mContext, img);
                if (bitmap != null) {
                    Bitmap theme_img = JsBridgeUtils.getImgUrlBitmap(mContext, img_theme);
                    if (theme_img == null) {
                        AppMonitor.Alarm.commitFail("h5container", "set_webview_left_button", mWebView.getUrl(), "-2", "themeUrl is null");
                        theme_img = bitmap;
                    }
                    titleBar.setImageBitmap("left", bitmap, theme_img);
                }
            }
        } else {
            // With no image, a null title or the literal title 返回 restores the default back icon.
            // Any other text, including an empty string, becomes the button label.
            if (title != null) {
                if ("返回".equals(title)) {
                    titleBar.resetLeftBackIcon();
                } else {
                    titleBar.setText("left", title);
                }
            } else
                titleBar.resetLeftBackIcon();
        }

        // 设置点击回调
        final String leftBtnClickCallback = params.getString("click_callback");
        // When the callback is empty or fails the name pattern, no listener is set and any earlier
        // one stays.
        if (!TextUtils.isEmpty(leftBtnClickCallback)
                && CALLBACK_NAME_PATTERN.matcher(leftBtnClickCallback).matches()) {
            View.OnClickListener leftClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The script calls the named function with an empty string and yields true
                    // whenever the function exists, even if it returns a falsy value, because of
                    // the || true. It yields false only when the name is not a function.
                    String leftBtnJavaScript = "(function(){ var isFun = typeof %s == 'function'; return isFun ? (%s('') || true) : false; })()";
                    leftBtnJavaScript = String.format(leftBtnJavaScript, leftBtnClickCallback, leftBtnClickCallback);
                    mWebView.evaluateJavascript(leftBtnJavaScript, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            JsBridgeLogger.d("setPageLeftBtn", "leftBtn callback: " + value);
                            // evaluateJavascript reports the result as JSON text, so a missing
                            // handler arrives as "false". The page then closes by finishing the
                            // hosting Activity or, for other contexts, by asking the navigator to
                            // go back.
                            if ("false".equalsIgnoreCase(value)) {
                                if (mContext instanceof Activity) {
                                    ((Activity) mContext).finish();
                                } else {
                                    UniApi.getNavigator().goBack(mContext);
                                }
                            }
                        }
                    });
                }
            };

            // The listener is set on the UI adapter, not on the title bar object fetched above.
            mWebView.getUIAdapter().setLeftClickListener(leftClickListener);
        }
        callbackContext.success();
        return true;
    }
}
