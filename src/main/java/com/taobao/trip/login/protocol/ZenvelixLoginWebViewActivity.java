/*
 * Hosts a login web page and decides, for each URL the page tries to open, whether another screen
 * takes it or the page loads it. overrideUrlLoading sends sms: links to the SMS composer and
 * bridge URLs to WebViewActivity. It opens agreement pages and flagged URLs in HtmlActivity under
 * the extra "UrlKey", and it finishes the activity on a closeAll marker. Each method first asks
 * InstrumentAPI.support whether the static $surgeonFlag handles its index; if it does, the call
 * goes to surgeon$dispatch in place of the method's own body.
 */
package com.taobao.trip.login.protocol;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ali.user.mobile.app.init.Debuggable;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.utils.BundleUtil;
import com.ali.user.mobile.utils.StringUtil;
import com.ali.user.mobile.webview.HtmlActivity;
import com.ali.user.mobile.webview.WebViewActivity;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.uc.webview.export.WebView;

public class ZenvelixLoginWebViewActivity extends WebViewActivity {
    @SuppressWarnings("all")
    private transient static ISurgeon $surgeonFlag;

    /**
     * Matching is by prefix only, so a listed page followed by any query or fragment still
     * matches, while the same path under another scheme does not. Null or empty input returns
     * false before any prefix is tried.
     */
    private boolean isProtocalUrl(String url) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, url})).booleanValue();
        } else if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            return url.startsWith("http://ab.payments.example/agreement/contract.htm") ||
                    url.startsWith("http://www.shop.example/go/chn/member/agreement.php") ||
                    url.startsWith("https://rule.group.example/rule/detail/2042.htm") ||
                    url.startsWith("https://render.payments.example/p/f/fd-j1m1vl4o/index.html") ||
                    url.startsWith("https://render.payments.example/p/f/fd-jm7jym6r" +
                            "/payments/multi-agreement.html") ||
                    url.startsWith("https://terms.cdn.example/legal-agreement/terms");
        }
    }

    @Override
    public void onPause() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        super.onPause();
    }

    @Override
    protected boolean overrideUrlLoading(WebView webView, String url) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this, webView, url})).booleanValue();
        }
        if (Debuggable.isDebug()) {
            TLogAdapter.d("login.web", "override url=" + url);
        }
        // A null result is replaced with an empty Bundle, so the putInt and getString below always
        // have a target.
        Bundle serialBundle = BundleUtil.serialBundle(Uri.parse(url).getQuery());
        if (serialBundle == null) {
            serialBundle = new Bundle();
        }
        serialBundle.putInt("site", this.mSite);
        String otherWebViewFlag = serialBundle.getString("havana_mobile_reg_otherWebView");
        // The sms: test runs before the bridge test, so such a URL never reaches super. It reports
        // the URL as handled even when starting the SENDTO activity throws.
        if (url.startsWith("sms:")) {
            UserTrackAdapter.sendUT("Page_LoginH5", "SMS");
            try {
                startActivity(new Intent("android.intent.action.SENDTO", Uri.parse(url)));
            } catch (Exception unused) {
                TLogAdapter.e("WebViewActivity", "sms exception" + url);
            }
            return true;
        } else if (!StringUtil.checkWebviewBridge(url)) {
            if (isProtocalUrl(url)) {
                Intent intent = new Intent();
                intent.setClass(this, HtmlActivity.class);
                intent.putExtra("UrlKey", url);
                startActivity(intent);
                return true;
            } else if (otherWebViewFlag != null && "true".equals(otherWebViewFlag)) {
                Intent otherWebViewIntent = new Intent();
                otherWebViewIntent.setClass(this, HtmlActivity.class);
                otherWebViewIntent.putExtra("UrlKey", url);
                startActivity(otherWebViewIntent);
                return true;
            } else if (!url.contains("aliusersdkwindvane=closeAll")) {
                return false;
            } else {
                finish();
                return true;
            }
        } else {
            return super.overrideUrlLoading(webView, url);
        }
    }
}
