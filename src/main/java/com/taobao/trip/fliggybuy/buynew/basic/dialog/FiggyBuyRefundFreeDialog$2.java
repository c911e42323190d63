package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import android.graphics.Bitmap;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.uc.webview.export.WebView;

import mivevan.android.unicorn.interfaces.ILoadStateAdapter;

/**
 * Pairs with show2, which shows the loading message before loadUrl. This adapter hides it once the
 * page finishes.
 */
public class FiggyBuyRefundFreeDialog$2 implements ILoadStateAdapter {
    private static transient ISurgeon $surgeonFlag;
    final FiggyBuyRefundFreeDialog dialog;

    FiggyBuyRefundFreeDialog$2(FiggyBuyRefundFreeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, webView, url, favicon});
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, webView, url});
        } else if (this.dialog.uiHelper != null) {
            this.dialog.uiHelper.dismissDialog();
        }
    }
}
