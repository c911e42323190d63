/*
 * Shows a web page in a bottom dialog under a bold title with a close button. initView looks up
 * the title, close button and container from the layout named by getLayoutId. showWebPage then
 * builds a fresh WebView, configures it, starts loading the URL and places it in the container at
 * full size. Because showWebPage uses the fields that initView sets, it must run after initView;
 * otherwise titleView or container is still null.
 */
package com.taobao.trip.fliggybuy.buynew.biz.train.dialog;

import android.content.Context;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvelix.fast.R;
import com.taobao.trip.fliggybuy.basic.widget.dialog.BottomDialog;

/**
 * H5 浮层
 */
public class TrainFloatH5PageDialog extends BottomDialog {
    private TextView titleView;
    private FrameLayout container;

    public TrainFloatH5PageDialog(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        LinearLayout root = (LinearLayout) findViewById(R.id.root);
        titleView = (TextView) findViewById(R.id.title);
        // Fake bold makes the title heavier without needing a bold typeface.
        titleView.getPaint().setFakeBoldText(true);
        ImageView close = (ImageView) findViewById(R.id.title_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        container = (FrameLayout) findViewById(R.id.container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zenvelix_buy_train_webview_dialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * A null or empty title leaves the previous title text unchanged. Each call drops the WebView
     * from the previous call and creates a new one with the context field inherited from
     * BottomDialog.
     */
    public void showWebPage(String title, String url) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        container.removeAllViews();
        WebView webView = new WebView(context);
        // 滚动条覆盖在内容上
        webView.setVerticalScrollbarOverlay(true);
        WebSettings ws = webView.getSettings();
        // 不允许多窗口
        ws.setSupportMultipleWindows(false);
        ws.setJavaScriptEnabled(true);
        // 不保存密码
        ws.setSavePassword(false);
        // 关闭window.open
        ws.setJavaScriptCanOpenWindowsAutomatically(false);
        // 开启 DOM 存储
        ws.setDomStorageEnabled(true);
        // 允许访问文件
        ws.setAllowFileAccess(true);
        ws.setBuiltInZoomControls(false);
        ws.setUseWideViewPort(true); // 支持 viewport 宽度
        ws.setLoadWithOverviewMode(true);

        WebChromeClient chromeClient = new WebChromeClient();
        webView.setWebChromeClient(chromeClient);
        // On any SSL error the handler is cancelled, so the load stops instead of proceeding.
        // Every link the page follows is loaded in this same WebView, and returning true marks
        // that navigation as handled here.
        webView.setWebViewClient(new WebViewClient() {
            public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                           SslError error) {
                handler.cancel();
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
        // The WebView fills the container in both directions.
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(webView, layoutParam);
    }

}
