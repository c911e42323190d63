/*
 * Full-screen dialog that shows a free-refund service page in a TripWebview, with a title and one
 * confirm button. The constructor inflates the layout and wires three helpers: a tap-to-dismiss
 * listener, a load-state adapter that hides the loading message, and a web client that sends every
 * followed link to the app navigator. show2 reads the view model, picks the button's label and
 * action through the shared useService field, starts the page load and shows the dialog. The
 * button can then call checkboxClick(true) on the view model. Each method and helper first offers
 * its call to surgeon$dispatch when the static $surgeonFlag supports its key.
 */
package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.fliggybuy.buynew.basic.viewmodel.ZenvelixRefundFreeViewModel;
import com.uc.webview.export.WebView;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.interfaces.ILoadStateAdapter;
import mivevan.android.unicorn.webview.TripWebview;
import mivevan.android.unicorn.webview.TripWebviewClient;

import app.util.WindowPadder;

public class FiggyBuyRefundFreeDialog extends Dialog {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Set in show2 and read by the confirm button's click listener. It is not reset between calls,
     * so a show2 call that changes neither input keeps the earlier value.
     */
    boolean useService = false;
    /**
     * Stays null unless the dialog was built with an Activity context, so each use of it is
     * null-checked.
     */
    UIHelper uiHelper;
    TextView titleView;
    TextView confirmButton;
    TripWebview webView;

    public FiggyBuyRefundFreeDialog(@NonNull Context context) {
        super(context, R.style.AlertDialogStyle);
        if (context instanceof Activity) {
            this.uiHelper = new UIHelper((Activity) context);
        }
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_zenvelix_buy_refund_free);
            this.titleView = (TextView) findViewById(R.id.dialog_zenvelix_buy_refund_free_title);
            this.confirmButton = (TextView) findViewById(R.id.dialog_zenvelix_buy_refund_free_btn);
            this.webView = (TripWebview) findViewById(R.id.dialog_zenvelix_buy_refund_free_webview);
            findViewById(R.id.dialog_zenvelix_buy_refund_free_trans).setOnClickListener(new DismissClickListener(this));
            this.webView.setLoadStateAdapter(new LoadingDismissAdapter(this));
            this.webView.setWebViewClient(new NavigatorWebViewClient(this, this.webView));
        } else {
            surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        // Runs in both branches, so the window is always zero-padded, centred and MATCH_PARENT in
        // both directions when a window exists.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams applyPadding = WindowPadder.applyPadding(window, 0, 0, 0, 0);
            applyPadding.gravity = Gravity.CENTER;
            applyPadding.width = ViewGroup.LayoutParams.MATCH_PARENT;
            applyPadding.height = ViewGroup.LayoutParams.MATCH_PARENT;
            onWindowAttributesChanged(applyPadding);
        }
    }

    public void show2(ZenvelixRefundFreeViewModel zenvelixRefundFreeViewModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            final ZenvelixRefundFreeViewModel zenvelixRefundFreeViewModel2;
            // An empty or null link returns without showing anything, and leaves the title, button
            // and useService untouched.
            if (!TextUtils.isEmpty(zenvelixRefundFreeViewModel.infoLink.get())) {
                if (!TextUtils.isEmpty(zenvelixRefundFreeViewModel.infoTitle)) {
                    this.titleView.setText(zenvelixRefundFreeViewModel.infoTitle);
                }
                // When enabled, useService is the inverse of select. For example, enable true and
                // select false gives true, so the first label is shown, and a click calls
                // checkboxClick(true) and then dismisses.
                if (zenvelixRefundFreeViewModel.enable.get()) {
                    if (zenvelixRefundFreeViewModel.select.get()) {
                        this.useService = false;
                    } else {
                        this.useService = true;
                    }
                }
                // A non-null freeExchangeButton forces the close-only behaviour, whatever enable
                // and select hold.
                if (zenvelixRefundFreeViewModel.freeExchangeButton.get() != null) {
                    this.useService = false;
                }
                if (this.useService) {
                    this.confirmButton.setText("使用该服务");
                } else {
                    this.confirmButton.setText("关闭");
                }
                zenvelixRefundFreeViewModel2 = zenvelixRefundFreeViewModel;
                // Captures the view model through a final local, so each show2 call replaces the
                // listener with one bound to the latest model.
                this.confirmButton.setOnClickListener(new OnSingleClickListener() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void onSingleClick(View view) {
                        ISurgeon surgeon2 = $surgeonFlag;
                        if (!InstrumentAPI.support(surgeon2, "1")) {
                            if (FiggyBuyRefundFreeDialog.this.useService) {
                                zenvelixRefundFreeViewModel2.checkboxClick(true);
                                FiggyBuyRefundFreeDialog.this.dismiss();
                            } else {
                                FiggyBuyRefundFreeDialog.this.dismiss();
                            }
                        } else {
                            surgeon2.surgeon$dispatch("1", new Object[]{this, view});
                        }
                    }
                });
                // The loading message goes up before loadUrl. LoadingDismissAdapter hides it when the
                // page finishes, and NavigatorWebViewClient hides it when a link is followed.
                if (this.uiHelper != null) {
                    this.uiHelper.showLoadingWithMessage("");
                }
                // The page load starts before show(), so the loading message from uiHelper is
                // already up while the dialog appears.
                this.webView.loadUrl(zenvelixRefundFreeViewModel.infoLink.get());
                show();
                return;
            } else {
                return;
            }
        }
        surgeon.surgeon$dispatch("2", new Object[]{this, zenvelixRefundFreeViewModel});
    }

    /**
     * Set on the dialog_zenvelix_buy_refund_free_trans view; a tap dismisses the dialog unless the
     * surgeon takes the call.
     */
    private static class DismissClickListener extends OnSingleClickListener {
        private static transient ISurgeon $surgeonFlag;
        final FiggyBuyRefundFreeDialog dialog;

        DismissClickListener(FiggyBuyRefundFreeDialog dialog) {
            super();
            this.dialog = dialog;
        }

        @Override
        public void onSingleClick(View view) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this, view});
                return;
            }
            this.dialog.dismiss();
        }
    }

    /**
     * Web load-state adapter. It does nothing when a page starts, and hides the loading message
     * when a page finishes.
     */
    private static class LoadingDismissAdapter implements ILoadStateAdapter {
        private static transient ISurgeon $surgeonFlag;
        final FiggyBuyRefundFreeDialog dialog;

        LoadingDismissAdapter(FiggyBuyRefundFreeDialog dialog) {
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

    /**
     * Web client that opens each requested URL through the app navigator instead of inside the
     * dialog's web view.
     */
    private static class NavigatorWebViewClient extends TripWebviewClient {
        private static transient ISurgeon $surgeonFlag;
        final FiggyBuyRefundFreeDialog dialog;

        NavigatorWebViewClient(FiggyBuyRefundFreeDialog dialog, TripWebview webView) {
            super(webView);
            this.dialog = dialog;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{this, webView, url})).booleanValue();
            }
            // Returns true on both paths, so the web view never loads the URL itself. A failed
            // openPage is only logged, with "empty url" in place of an empty URL.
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
}
