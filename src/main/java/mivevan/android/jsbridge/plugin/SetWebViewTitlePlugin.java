/*
 * Handles set_webview_title, which sets the title bar's text title and subtitle and, separately,
 * an image title with an optional background alpha. execute runs the text step when title or
 * subtitle is present and the image step when image is present, so one call can do both, and then
 * reports success. setPageTileWithImage resolves the theme image first, then loads the image by
 * URL or as a local bitmap, and finally derives the bar's background alpha from a color string.
 */
package mivevan.android.jsbridge.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.google.auto.service.AutoService;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsBridgeLogger;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.jsbridge.utils.JsBridgeUtils;
import mivevan.android.unicorn.interfaces.ITitleBar;

import app.util.StringPair;

@JsApiMetaData(method = "set_webview_title", runOnMainThread = true, securityLevel = 2)
@AutoService({JsApiPlugin.class})
public class SetWebViewTitlePlugin extends JsApiPlugin {

    @Override
    public boolean execute(String action, JSONObject params, final JsCallBackContext callbackContext) {
        // With no UI adapter or title bar, the call returns without reporting back to the page.
        if (mWebView.getUIAdapter() == null)
            return true;

        ITitleBar titleBar = mWebView.getUIAdapter().getTitleBar();
        if (titleBar == null)
            return true;

        if (params != null) {
            // Either key triggers the update; a missing one is passed to setTitle as null.
            if (params.containsKey("title") || params.containsKey("subtitle")) {
                String title = params.getString("title");
                String subTitle = params.getString("subtitle");
                setPageTitle(titleBar, title, subTitle);
            }

            // 设置标题图片
            if (params.containsKey("image")) {
                String image = params.getString("image");
                String imageBackground = params.getString("imagebackground");
                String themeImage = params.getString("themeImage");

                setPageTileWithImage(mContext, titleBar, image, themeImage, imageBackground);
            }

        }

        callbackContext.success();
        return true;
    }

    public void setPageTitle(ITitleBar titleBar, String title, String subTitle) {
        titleBar.setTitle(title, subTitle);
    }

    public void setPageTileWithImage(Context context, ITitleBar titleBar, String image, String themeImage, String imagebackground) {
        // This fallback runs before the URL check, so code -1 is recorded for local images too,
        // and a missing theme image always means the main image is reused.
        if (TextUtils.isEmpty(themeImage)) {
            AppMonitor.Alarm.commitFail("h5container", "set_webview_title", mWebView.getUrl(), "-1", "themeUrl is null");
            themeImage = image;
        }
        if ((image.startsWith("http://") || image.startsWith("https://"))) {
            titleBar.setImageTitleUrl(image, themeImage);
        } else {
            // An undecodable local image is only logged and the title keeps its current image; the
            // background alpha below is still applied.
            Bitmap bitmap = JsBridgeUtils.getImgUrlBitmap(context, image);
            if (bitmap != null) {
                Bitmap theme_img = JsBridgeUtils.getImgUrlBitmap(context, themeImage);
                if (theme_img == null)
                    theme_img = bitmap;
                titleBar.setImageTitleBitmap(bitmap, theme_img);
            } else {
                JsBridgeLogger.e("setPageTileWithImage", "找不到文件: " + image);
            }
        }

        // ImageBackground
        if (!TextUtils.isEmpty(imagebackground)) {
            if (!imagebackground.startsWith("#")) {
                imagebackground = StringPair.concatPair("#", imagebackground);
            }
            // Only an eight-digit #AARRGGBB value sets alpha, and its color channels are not used.
            // For example, 80000000 becomes #80000000, giving alpha 0x80 = 128, and 128 / 255f is
            // about 0.502. A #RRGGBB value changes nothing.
            if (imagebackground.length() == 9) {
                // alpha channel of #AARRGGBB
                float alphaFloat = Integer.parseInt(imagebackground.substring(1, 3), 16) / 255f;
                titleBar.setBackgroundAlpha(alphaFloat);
            }
        }
    }

}
