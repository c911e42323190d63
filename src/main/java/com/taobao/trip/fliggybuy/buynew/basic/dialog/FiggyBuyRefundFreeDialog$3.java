package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.uc.webview.export.WebView;

import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.webview.TripWebview;
import mivevan.android.unicorn.webview.TripWebviewClient;

public class FiggyBuyRefundFreeDialog$3 extends TripWebviewClient {
    private static transient ISurgeon $surgeonFlag;
    final FiggyBuyRefundFreeDialog dialog;

    FiggyBuyRefundFreeDialog$3(FiggyBuyRefundFreeDialog dialog, TripWebview webView) {
        super(webView);
        this.dialog = dialog;
    }

    /**
     * Every link in the page opens through the navigator, not in this web view. Both paths return
     * true, so the web view never loads the url itself. If opening fails, the url is logged, or
     * "empty url" when it is blank.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, webView, url})).booleanValue();
        }
        try {
            if (this.dialog.uiHelper != null) {
                this.dialog.uiHelper.dismissDialog();
            }
            UniApi.getNavigator().openPage(this.dialog.getContext(), url, null);
            return true;
        } catch (Exception e) {
            UniApi.getLogger().e("ERROR_PAGE_URL", TextUtils.isEmpty(url) ? "empty url" : url);
            return true;
        }
    }
}
