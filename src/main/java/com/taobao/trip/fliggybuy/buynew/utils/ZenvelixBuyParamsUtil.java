/*
 * Decompresses the exParams bundle entry through JavaScript when the compress flag is the string
 * "true". A new WebView with JavaScript on loads a fixed page, then evaluates _LX_decompress on
 * exParams wrapped in decodeURIComponent. The callback stores the result in the bundle and in the
 * presenter's ApiSetting, then calls buildPurchasePage. A true return means the page build is
 * deferred to that callback; false means nothing changed.
 */
package com.taobao.trip.fliggybuy.buynew.utils;

import android.os.Bundle;
import android.util.Log;
import android.webkit.ValueCallback;

import com.alibaba.android.ultron.trade.data.request.ApiSetting;
import com.alibaba.fastjson.JSON;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

/**
 * Parameter util
 */

public class ZenvelixBuyParamsUtil {
    public static boolean decompressParams(final ZenvelixBuyPresenter presenter, final Bundle bundle) {
        // Only a String value under compress counts, compared ignoring case, so TRUE qualifies but
        // a Boolean true does not.
        if (bundle != null && bundle.get("compress") instanceof String
                && "true".equalsIgnoreCase(bundle.getString("compress"))) {
            WebView webView = new WebView(presenter.getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Calls below full progress do nothing; a missing exParams becomes the text
                    // null through String.valueOf before it is quoted.
                    if (view.getProgress() >= 100) {
                        // The parameter is passed as an escaped string literal
                        view.evaluateJavascript("decodeURIComponent(_LX_decompress("
                                + JSON.toJSONString(String.valueOf(bundle.getString("exParams"))) + "))", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                // The script result arrives as JSON text, so a string comes
                                // quoted; parsing unwraps it, and a non-string or unparsable
                                // result is kept as raw text.
                                try {
                                    Object obj = JSON.parse(value);
                                    if (obj instanceof String) {
                                        value = (String) obj;
                                    }
                                } catch (Throwable e) {
                                }
                                bundle.putString("exParams", value);
                                // With compress now false, another call with this bundle returns
                                // false instead of decompressing again.
                                bundle.putString("compress", "false");
                                ApiSetting apiSetting = presenter.getApiSetting();
                                if (null != apiSetting && null != apiSetting.b()
                                        && null != apiSetting.b().h()) {
                                    apiSetting.b().h().put("exParams", value);
                                }
                                presenter.buildPurchasePage();
                                Log.d("handleCompressParams", value);
                            }
                        });
                    }
                }
            });
            webView.loadUrl("https://pages.example/app/trip/rx-flight-service/pages/lzbase62");
            return true;
        } else {
            return false;
        }
    }
}
