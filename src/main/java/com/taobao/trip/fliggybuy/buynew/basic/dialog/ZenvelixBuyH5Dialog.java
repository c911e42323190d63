/*
 * Shows a web page in a dialog on the purchase screen and lets that page drive the purchase flow
 * through a JavaScript bridge. Both constructors register a ContainerInterface on the web view.
 * showDialog and loadAndShow then set the window up as "popup", "full" or a centred default,
 * optionally start a loading timeout, add traceId and initTime to the URL, load it and show the
 * dialog. A page call to click goes to the ButtonClickListener when one is set, and otherwise to
 * handleBtnBean, which maps action strings to presenter calls, component field writes, navigation
 * or a nested dialog. Most methods first ask InstrumentAPI whether $surgeonFlag takes their index,
 * and if it does they forward the call to it and skip their own body.
 */
package com.taobao.trip.fliggybuy.buynew.basic.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import com.alibaba.android.ultron.trade.event.base.TradeEvent;
import com.alibaba.android.ultron.trade.event.rollback.DefaultRollbackHandler;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.zenvelix.fast.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonui.widget.UIUtils;
import com.taobao.trip.fliggybuy.basic.Utils.InsuranceLogicUtils;
import com.taobao.trip.fliggybuy.basic.widget.dialog.BaseDialog;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.biz.trip.utils.ComponentHelper;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;

import app.util.ConcatDebugLogger;
import app.util.StringBuilderFactory2;
import app.util.StringBuilderFive;
import app.util.StringPair;
import app.util.WindowPadder;

import mivevan.android.context.RunningPageStack;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.interfaces.IErrorAdapter;
import mivevan.android.unicorn.interfaces.ILoadStateAdapter;
import mivevan.android.unicorn.webview.TripWebview;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Hosts a TripWebview and serves as that view's load-state adapter and error adapter, and also as
 * the dialog's own dismiss listener, so page events and teardown both come back to this class.
 */
public class ZenvelixBuyH5Dialog extends BaseDialog implements DialogInterface.OnDismissListener, ILoadStateAdapter, IErrorAdapter {
    /**
     * Static hook checked at the top of most methods. When InstrumentAPI.support accepts the
     * string index, the arguments go to surgeon$dispatch and the normal body does not run.
     */
    private static transient ISurgeon $surgeonFlag;
    TripWebview webView;
    View loadingView;
    View errorView;
    /**
     * Copied from DialogBean.style in loadAndShow. When it is "full", the back key, the error
     * view's back button and a load timeout all call closeByAction.
     */
    String displayMode;
    /**
     * -1 means no loading gate. A positive value is the delay in milliseconds set by loadAndShow.
     * handleLoadTimeout acts only when this is positive, and onPageFinished acts only when it is
     * -1.
     */
    long timeout = -1;
    /**
     * Starts at 327dp converted to pixels and is replaced when DialogBean.widthRatio is positive.
     * It serves as the web view's minimum height and as the slide distance of the popup animation.
     */
    int contentHeight;
    /**
     * Bridge object exposed to page script. It holds the listener, the component and the presenter
     * that button actions use.
     */
    ContainerInterface containerInterface;

    /**
     * Passes a null presenter and component to the bridge. Actions that dereference them end in
     * handleBtnBean's outer catch and do nothing, and getComponentFields returns null.
     */
    public ZenvelixBuyH5Dialog(Context context, IDMComponent component) {
        super(context, R.style.ActionSheetDialogStyle);
        this.contentHeight = Utils.dip2px(context, 327.0f);
        this.containerInterface = new ContainerInterface(this, null, null);
        // Registers the bridge under the script-visible name given here. Page code must use that
        // name to call loadSuccess, click, the tracking methods and getComponentFields.
        this.webView.addJavascriptInterface(this.containerInterface, "FliggyH5Dialog");
        this.webView.setPoplayer(true);
        // With this dialog as its own dismiss listener, every dismissal reaches onDismiss, which
        // destroys the web view.
        setOnDismissListener(this);
    }

    /**
     * Unlike the Context constructor, this one gives the bridge a real presenter and component,
     * and it hands the dialog to the presenter through setH5Dialog before wiring the web view.
     */
    public ZenvelixBuyH5Dialog(ZenvelixBuyPresenter zenvelixBuyPresenter, IDMComponent component) {
        super(zenvelixBuyPresenter.getContext(), R.style.ActionSheetDialogStyle);
        this.contentHeight = Utils.dip2px(this.context, 327.0f);
        this.containerInterface = new ContainerInterface(this, zenvelixBuyPresenter, component);
        zenvelixBuyPresenter.setH5Dialog(this);
        this.webView.addJavascriptInterface(this.containerInterface, "FliggyH5Dialog");
        this.webView.setPoplayer(true);
        setOnDismissListener(this);
    }

    @Override
    public void initView() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        // These three views are the states loadAndShow and handleLoadTimeout switch between: web
        // content, error panel and loading panel.
        this.webView = (TripWebview) findViewById(R.id.layout_zenvelix_buy_h5_dialog_webview);
        this.errorView = findViewById(R.id.layout_zenvelix_buy_h5_dialog_error);
        this.loadingView = findViewById(R.id.layout_zenvelix_buy_h5_dialog_loading);
        ((ZenvelixImageView) findViewById(R.id.layout_zenvelix_buy_h5_dialog_error_image)).setImageUrl("https://gw.alicdn.com/imgextra/i4/O1CN01kdGg1S1h3GXE4Sm7Q_!!6000000004221-2-tps-1125-284.png");
        // The error panel's back button always dismisses. In "full" mode it also reports a
        // synthetic close to the listener through closeByAction.
        findViewById(R.id.layout_zenvelix_buy_h5_dialog_error_btn_back).setOnClickListener(new View.OnClickListener() {
            private static transient ISurgeon $surgeonFlag;

            public void onClick(View view) {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view});
                    return;
                }
                ZenvelixBuyH5Dialog.this.dismiss();
                if ("full".equalsIgnoreCase(ZenvelixBuyH5Dialog.this.displayMode)) {
                    ZenvelixBuyH5Dialog.this.closeByAction();
                }
            }
        });
        WebSettings settings = this.webView.getSettings();
        settings.setCacheMode(2);
        // JavaScript has to be enabled, or the page could not call any of the bridge methods.
        settings.setJavaScriptEnabled(true);
    }

    @Override
    public int getLayoutId() {
        // Returns the layout resource that holds the root, web view, loading, error and
        // error-button views that initView and onPageFinished look up.
        return InstrumentAPI.support($surgeonFlag, "5") ? ((Integer) $surgeonFlag.surgeon$dispatch("5", new Object[]{this})).intValue() : R.layout.layout_zenvelix_buy_h5_dialog;
    }

    /**
     * Same as dispatchButtonAction with skipCreateOrder false, so "submit" and "submitV2" may go
     * on to call createOrder.
     */
    public void handleButtonClick(BtnBean btnBean) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, btnBean});
            return;
        }
        dispatchButtonAction(btnBean, false);
    }

    /**
     * When set, page clicks come here instead of going straight to handleBtnBean. closeByAction
     * also sends a synthetic "close" BtnBean to it, so the listener decides what a close means.
     */
    public interface ButtonClickListener {
        void onButtonClick(ZenvelixBuyH5Dialog zenvelixBuyH5Dialog, BtnBean btnBean);
    }

    /**
     * Lets outside code, such as a listener, run a button's action itself. Passing skipCreateOrder
     * true applies the field changes of "submit" or "submitV2" without placing the order.
     */
    public void dispatchButtonAction(BtnBean btnBean, boolean skipCreateOrder) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, btnBean, skipCreateOrder});
            return;
        }
        ContainerInterface containerInterface = this.containerInterface;
        if (containerInterface != null) {
            containerInterface.handleBtnBean(btnBean, skipCreateOrder);
        }
    }

    /**
     * Case-insensitive match against "submit" and "submitV2". A null action gives false, while a
     * null btnBean throws.
     */
    public boolean isSubmitAction(BtnBean btnBean) {
        return InstrumentAPI.support($surgeonFlag, "4") ? ((Boolean) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, btnBean})).booleanValue() : "submit".equalsIgnoreCase(btnBean.action) || "submitV2".equalsIgnoreCase(btnBean.action);
    }

    /**
     * Does nothing if containerInterface is null. Otherwise page clicks from then on are routed to
     * this listener.
     */
    public void setButtonClickListener(ButtonClickListener buttonClickListener) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, buttonClickListener});
            return;
        }
        ContainerInterface containerInterface = this.containerInterface;
        if (containerInterface != null) {
            containerInterface.setListener(buttonClickListener);
        }
    }

    /**
     * Built from the data of a "dialog" action via JSON.toJavaObject and read by loadAndShow to
     * pick the layout, timeout and URL.
     */
    public static class DialogBean {
        public String style;
        /**
         * Milliseconds passed to postDelayed. Zero or less means the web view is shown at once,
         * with no loading panel.
         */
        public long timeout;
        public String url;
        /**
         * Sets the content height as screen width × widthRatio / 750. For a 1080 px wide screen
         * and widthRatio 600, that gives 1080 × 600 / 750 = 864 px.
         */
        public long widthRatio;
        /**
         * When true, loadAndShow skips the white rounded window background for every style.
         */
        public Boolean transparent = false;
        /** true for a centred alert, false for a bottom popup, as style names it. */
        public Boolean isAlert;
    }

    /**
     * Inner class, so ZenvelixBuyH5Dialog.this is the enclosing dialog. The dialog field is passed
     * in separately, and the shown constructors pass that same instance.
     */
    public class ContainerInterface {
        private static transient ISurgeon $surgeonFlag;
        ZenvelixBuyH5Dialog dialog;
        /**
         * Set through setListener. If null, click falls back to handleBtnBean. Nested dialogs copy
         * it, so one listener can serve a whole chain of dialogs.
         */
        ButtonClickListener listener;
        /**
         * Component whose fields "submit" and "adjust" overwrite, which getComponentFields
         * serializes and whose key backTrack adds.
         */
        IDMComponent component;
        ZenvelixBuyPresenter presenter;

        public ContainerInterface(ZenvelixBuyH5Dialog zenvelixBuyH5Dialog, ZenvelixBuyPresenter zenvelixBuyPresenter, IDMComponent component) {
            this.component = component;
            this.presenter = zenvelixBuyPresenter;
            this.dialog = zenvelixBuyH5Dialog;
        }

        public void setListener(ButtonClickListener buttonClickListener) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, buttonClickListener});
                return;
            }
            this.listener = buttonClickListener;
        }

        /**
         * Runs on the UI thread after loadSuccess. It reveals the page only while a timeout gate
         * is active and the views still show exactly loading visible, error gone and web
         * invisible. A success that arrives after the timeout has already shown the error panel
         * changes nothing.
         */
        private void handleLoadTimeout() {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
                return;
            }
            if (outerDialog().timeout > 0) {
                if (outerDialog().errorView != null && outerDialog().errorView.getVisibility() == View.GONE && outerDialog().loadingView != null && outerDialog().loadingView.getVisibility() == View.VISIBLE && outerDialog().webView != null && outerDialog().webView.getVisibility() == View.INVISIBLE) {
                    outerDialog().loadingView.setVisibility(View.GONE);
                    outerDialog().errorView.setVisibility(View.GONE);
                    outerDialog().webView.setVisibility(View.VISIBLE);
                    // Drops the minimum height of contentHeight so the page can size the dialog
                    // itself once it has loaded.
                    outerDialog().webView.setMinimumHeight(0);
                    AppMonitor.Alarm.c("buy_insurance_web_container", "web_load_result");
                }
            }
        }

        /**
         * Called by page script. Bridge calls do not run on the UI thread, so the view changes are
         * posted through runOnUiThread.
         */
        @JavascriptInterface
        @com.uc.webview.export.JavascriptInterface
        public void loadSuccess() {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
                return;
            }
            RunningPageStack.e().runOnUiThread(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    } else {
                        ContainerInterface.this.handleLoadTimeout();
                    }
                }
            });
        }

        @JavascriptInterface
        @com.uc.webview.export.JavascriptInterface
        public void click(String btnJson) {
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                $surgeonFlag.surgeon$dispatch("4", new Object[]{this, btnJson});
                return;
            }
            ConcatDebugLogger.logDebug("click:", btnJson, "ContainerInterface");
            BtnBean parsedBean = null;
            try {
                parsedBean = JSON.parseObject(btnJson, BtnBean.class);
            } catch (Throwable th) {
            }
            final BtnBean btnBean = parsedBean;
            RunningPageStack.e().runOnUiThread(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                        return;
                    }
                    ContainerInterface containerInterface = ContainerInterface.this;
                    ButtonClickListener buttonClickListener = containerInterface.listener;
                    if (buttonClickListener != null) {
                        buttonClickListener.onButtonClick(containerInterface.dialog, btnBean);
                    } else {
                        containerInterface.handleBtnBean(btnBean, false);
                    }
                }
            });
        }

        /**
         * Chooses a branch by case-insensitive action. Unknown actions do nothing apart from the
         * dismiss flag check at the end. Any exception is swallowed by the outer catch, and the
         * "submitV2" linkage path and a failed createOrder both return before the dismiss flag is
         * read.
         */
        public void handleBtnBean(final BtnBean btnBean, boolean skipCreateOrder) {
            boolean needAdjust = false;
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                $surgeonFlag.surgeon$dispatch("5", new Object[]{this, btnBean, skipCreateOrder});
                return;
            }
            if (btnBean != null) {
                try {
                    if ("refresh".equalsIgnoreCase(btnBean.action)) {
                        // Uses the presenter with no null check. With the Context constructor this
                        // throws and the outer catch ends the call.
                        this.presenter.buildPurchasePage();
                    } else if ("back".equalsIgnoreCase(btnBean.action)) {
                        NavHelper.popToBack(this.presenter.getContext());
                    } else if ("close".equalsIgnoreCase(btnBean.action)) {
                        ZenvelixBuyH5Dialog.this.dismiss();
                    } else if ("jump".equalsIgnoreCase(btnBean.action)) {
                        final JSONObject jumpData = btnBean.data;
                        // A jump needs data holding a "url" key. The page named "act_webview" is
                        // then opened on the UI thread with that URL in its bundle, and open
                        // failures are logged.
                        if (!(jumpData == null || jumpData == null || !jumpData.containsKey("url"))) {
                            RunningPageStack.e().runOnUiThread(new Runnable() {
                                private static transient ISurgeon $surgeonFlag;

                                public void run() {
                                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                                        return;
                                    }
                                    try {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", jumpData.getString("url"));
                                        NavHelper.openPage(RunningPageStack.e(), "act_webview", bundle);
                                    } catch (Throwable th) {
                                        UniApi.c().e("FliggyBuyH5Dialog", StringBuilderFactory2.newBuilder("action:dialog\t").append(th.getMessage()).toString());
                                    }
                                }
                            });
                        }
                    } else if ("submit".equalsIgnoreCase(btnBean.action)) {
                        // Copies every data entry into the component fields as strings. For
                        // example, data {"count":2} stores "count" → "2". Failures here are
                        // swallowed and the order is still placed.
                        try {
                            JSONObject submitData = btnBean.data;
                            if (!(submitData == null || submitData == null)) {
                                for (String key : submitData.keySet()) {
                                    this.component.getFields().put(key, submitData.getString(key));
                                }
                            }
                        } catch (Throwable th) {
                        }
                        // skipCreateOrder lets dispatchButtonAction callers apply the fields
                        // without placing the order.
                        if (this.presenter != null && !skipCreateOrder) {
                            this.presenter.createOrder();
                        }
                    } else if ("submitV2".equalsIgnoreCase(btnBean.action)) {
                        // Finds the component named by componentTag and marks the item in its
                        // insuranceSinkItems.items whose uniqueKey matches, stopping at the first
                        // match. With uniqueKey "k2" and items [{k1},{k2}], only the second item
                        // gets selected=true. If nothing matches, no item is marked, but
                        // selectFromDialog and isChecked are still set. Missing fields throw into
                        // the empty catch below, and control then falls through to createOrder.
                        try {
                            JSONObject submitData = btnBean.data;
                            if (submitData != null) {
                                String string = submitData.getString("uniqueKey");
                                if (!TextUtils.isEmpty(string)) {
                                    IDMComponent findComponentByTag = ComponentHelper.findComponentByTag(this.presenter.getContext(), submitData.getString("componentTag"));
                                    JSONObject fields = findComponentByTag.getFields();
                                    JSONArray items = fields.getJSONObject("insuranceSinkItems").getJSONArray("items");
                                    int i = 0;
                                    while (true) {
                                        if (i >= items.size()) {
                                            break;
                                        }
                                        JSONObject item = items.getJSONObject(i);
                                        if (TextUtils.equals(string, item.getString("uniqueKey"))) {
                                            item.put("selected", true);
                                            break;
                                        }
                                        i++;
                                    }
                                    // needAdjust is read from the tagged component's fields, not
                                    // from the page data.
                                    if (fields.getBooleanValue("needAdjust")) {
                                        needAdjust = true;
                                    }
                                    fields.put("selectFromDialog", "true");
                                    fields.put("isChecked", "true");
                                }
                            }
                            // With needAdjust set, the data is copied into this dialog's own
                            // component rather than the tagged one. A progress dialog is shown and
                            // the linkage request is sent. The early return then skips createOrder
                            // and the dismiss flag.
                            if (needAdjust && this.presenter != null && this.presenter.getDataManager() != null) {
                                TradeEvent event = this.presenter.getTradeEventHandler().c();
                                event.o(new DefaultRollbackHandler(this.component, this.presenter));
                                try {
                                    JSONObject adjustData = btnBean.data;
                                    if (!(adjustData == null || adjustData == null)) {
                                        for (String key : adjustData.keySet()) {
                                            this.component.getFields().put(key, adjustData.getString(key));
                                        }
                                    }
                                } catch (Throwable th) {
                                    UniApi.c().e("FliggyBuyH5Dialog", "action:adjust\t" + th.getMessage());
                                }
                                this.presenter.showProgressDialog();
                                this.presenter.getDataManager().respondToLinkage(this.component, event);
                                return;
                            }
                        } catch (Throwable th) {
                        }
                        // createOrder runs in its own try, and a failure there returns without
                        // reading the dismiss flag.
                        try {
                            if (this.presenter != null && !skipCreateOrder) {
                                this.presenter.createOrder();
                            }
                        } catch (Throwable th) {
                            return;
                        }
                    } else if ("adjust".equalsIgnoreCase(btnBean.action)) {
                        // Same field copy and linkage request as the needAdjust path of
                        // "submitV2", but with no progress dialog and no early return, so the
                        // dismiss flag is still checked afterwards.
                        if (!(this.presenter == null || this.presenter.getDataManager() == null)) {
                            TradeEvent event = this.presenter.getTradeEventHandler().c();
                            event.o(new DefaultRollbackHandler(this.component, this.presenter));
                            try {
                                JSONObject adjustData = btnBean.data;
                                if (!(adjustData == null || adjustData == null)) {
                                    for (String key : adjustData.keySet()) {
                                        this.component.getFields().put(key, adjustData.getString(key));
                                    }
                                }
                            } catch (Throwable th) {
                                UniApi.c().e("FliggyBuyH5Dialog", "action:adjust\t" + th.getMessage());
                            }
                            this.presenter.getDataManager().respondToLinkage(this.component, event);
                        }
                    } else if ("dialog".equalsIgnoreCase(btnBean.action) && btnBean.data != null) {
                        RunningPageStack.e().runOnUiThread(new Runnable() {
                            private static transient ISurgeon $surgeonFlag;

                            public void run() {
                                if (InstrumentAPI.support($surgeonFlag, "1")) {
                                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                                    return;
                                }
                                try {
                                    DialogBean dialogBean = JSON.toJavaObject(btnBean.data, DialogBean.class);
                                    ZenvelixBuyH5Dialog zenvelixBuyH5Dialog = new ZenvelixBuyH5Dialog(ContainerInterface.this.presenter, ContainerInterface.this.component);
                                    zenvelixBuyH5Dialog.setButtonClickListener(ContainerInterface.this.listener);
                                    zenvelixBuyH5Dialog.showDialog(dialogBean);
                                } catch (Throwable th) {
                                    UniApi.c().e("FliggyBuyH5Dialog", StringBuilderFactory2.newBuilder("action:dialog\t").append(th.getMessage()).toString());
                                }
                            }
                        });
                    }
                    // The string "1" in dismiss closes this dialog after the action, and only if
                    // it is still showing.
                    if ("1".equalsIgnoreCase(btnBean.dismiss) && ZenvelixBuyH5Dialog.this.isShowing()) {
                        ZenvelixBuyH5Dialog.this.dismiss();
                    }
                } catch (Throwable th) {
                }
            }
        }

        @JavascriptInterface
        @com.uc.webview.export.JavascriptInterface
        public String getComponentFields() {
            if (InstrumentAPI.support($surgeonFlag, "9")) {
                return (String) $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
            }
            Log.d("ContainerInterface", "getComponentFields");
            IDMComponent component = this.component;
            if (component != null) {
                return JSON.toJSONString(component.getFields());
            }
            return null;
        }

        @JavascriptInterface
        @com.uc.webview.export.JavascriptInterface
        public void backTrack(String argsJson) {
            if (InstrumentAPI.support($surgeonFlag, "10")) {
                $surgeonFlag.surgeon$dispatch("10", new Object[]{this, argsJson});
                return;
            }
            try {
                JSONObject parseObject = JSON.parseObject(argsJson);
                if (parseObject == null) {
                    parseObject = new JSONObject();
                }
                IDMComponent component = this.component;
                if (component != null) {
                    parseObject.put("componentKey", component.getKey());
                }
                InsuranceLogicUtils.addDefaultTrack(parseObject);
            } catch (Throwable th) {
                UniApi.c().e("FliggyBuyH5Dialog", StringBuilderFactory2.newBuilder("backTrack:args非法\t").append(th.getMessage()).toString());
            }
        }

        @JavascriptInterface
        @com.uc.webview.export.JavascriptInterface
        public void trackClick(String trackJson) {
            if (InstrumentAPI.support($surgeonFlag, "8")) {
                $surgeonFlag.surgeon$dispatch("8", new Object[]{this, trackJson});
                return;
            }
            try {
                JSONObject parseObject = JSON.parseObject(trackJson);
                if (parseObject != null) {
                    String convertSpm = convertSpm(parseObject.getString("spm"));
                    String ctrName = "";
                    HashMap<String, String> hashMap = new HashMap<>();
                    if (parseObject.containsKey("ctrName")) {
                        ctrName = parseObject.getString("ctrName");
                    }
                    if (parseObject.containsKey("args")) {
                        try {
                            Object args = parseObject.get("args");
                            if (args instanceof String) {
                                hashMap.put("bizArgs", (String) args);
                            } else {
                                hashMap.put("bizArgs", JSON.toJSONString(args));
                            }
                        } catch (Throwable th) {
                            try {
                                UniApi.c().e("FliggyBuyH5Dialog", "trackClick:args非法\t" + th.getMessage());
                            } catch (Throwable th2) {
                                UniApi.c().e("FliggyBuyH5Dialog", StringBuilderFactory2.newBuilder("trackClick:args非法\t").append(th2.getMessage()).toString());
                                // Returns only if logging the args error itself throws. In every
                                // other case the event is still uploaded.
                                return;
                            }
                        }
                    }
                    try {
                        UniApi.g().uploadClickProps(null, ctrName, hashMap, convertSpm);
                    } catch (Throwable th3) {
                        UniApi.c().e("FliggyBuyH5Dialog", StringBuilderFactory2.newBuilder("trackClick:args非法\t").append(th3.getMessage()).toString());
                    }
                }
            } catch (Throwable th4) {
                UniApi.c().e("FliggyBuyH5Dialog", StringBuilderFactory2.newBuilder("trackClick:args非法\t").append(th4.getMessage()).toString());
            }
        }

        @JavascriptInterface
        @com.uc.webview.export.JavascriptInterface
        public void trackExp(String trackJson) {
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                $surgeonFlag.surgeon$dispatch("6", new Object[]{this, trackJson});
                return;
            }
            ConcatDebugLogger.logDebug("trackExp:", trackJson, "ContainerInterface");
            try {
                JSONObject parseObject = JSON.parseObject(trackJson);
                if (parseObject != null) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    String pageName = (this.presenter == null || !(this.presenter.getContext() instanceof ZenvelixBuyNewActivity)) ? "" : ((ZenvelixBuyNewActivity) this.presenter.getContext()).getPageName();
                    String convertSpm = convertSpm(parseObject.getString("spm"));
                    String ctrName = "";
                    if (parseObject.containsKey("ctrName")) {
                        ctrName = parseObject.getString("ctrName");
                    }
                    if (parseObject.containsKey("args")) {
                        try {
                            Object args = parseObject.get("args");
                            if (args instanceof String) {
                                hashMap.put("bizArgs", (String) args);
                            } else {
                                hashMap.put("bizArgs", JSON.toJSONString(args));
                            }
                        } catch (Throwable th) {
                            try {
                                UniApi.c().e("FliggyBuyH5Dialog", "trackExp:args非法\t" + th.getMessage());
                            } catch (Throwable th2) {
                                UniApi.c().e("FliggyBuyH5Dialog", StringBuilderFactory2.newBuilder("trackExp:args非法\t").append(th2.getMessage()).toString());
                                return;
                            }
                        }
                    }
                    try {
                        if (!TextUtils.isEmpty(convertSpm) && !TextUtils.isEmpty(ctrName)) {
                            UniApi.g().trackExposure(convertSpm, pageName, ctrName, hashMap);
                        }
                    } catch (Throwable th3) {
                        UniApi.c().e("FliggyBuyH5Dialog", StringBuilderFactory2.newBuilder("trackExp:args非法\t").append(th3.getMessage()).toString());
                    }
                }
            } catch (Throwable th4) {
                UniApi.c().e("FliggyBuyH5Dialog", StringBuilderFactory2.newBuilder("trackExp:args非法\t").append(th4.getMessage()).toString());
            }
        }

        // Takes the first two spm parts from the page spm when available, the last two from the given spm.
        private String convertSpm(String spm) {
            String pageSpmA;
            String pageSpmB;
            String pageSpmCnt;
            String[] split;
            String[] pageParts;
            if (InstrumentAPI.support($surgeonFlag, "7")) {
                return (String) $surgeonFlag.surgeon$dispatch("7", new Object[]{this, spm});
            }
            // The page spm counts only when the activity supplies one that splits on dots into
            // exactly four parts. Otherwise both page parts stay empty and the given spm is used
            // as it is.
            if (this.presenter != null && this.presenter.getContext() instanceof ZenvelixBuyNewActivity && !TextUtils.isEmpty(pageSpmCnt = ((ZenvelixBuyNewActivity) this.presenter.getContext()).getPageSpmCnt()) && (pageParts = pageSpmCnt.split("\\.")) != null && pageParts.length == 4) {
                pageSpmA = pageParts[0];
                pageSpmB = pageParts[1];
            } else {
                pageSpmB = "";
                pageSpmA = "";
            }
            // With page spm "a1.b1.c1.d1" and spm "x.y.z.w", the result is "a1.b1.z.w". Without a
            // page spm the result is "x.y.z.w". A null spm, an empty one, or one without exactly
            // four parts gives "".
            if (!TextUtils.isEmpty(spm) && (split = spm.split("\\.")) != null && split.length == 4) {
                String prefix;
                if (TextUtils.isEmpty(pageSpmA)) {
                    prefix = StringBuilderFactory2.newBuilder("").append(split[0]).toString();
                } else {
                    prefix = StringPair.concatPair("", pageSpmA);
                }
                String concatPair = StringPair.concatPair(prefix, ".");
                if (TextUtils.isEmpty(pageSpmB)) {
                    concatPair = StringBuilderFactory2.newBuilder(concatPair).append(split[1]).toString();
                } else {
                    concatPair = StringPair.concatPair(concatPair, pageSpmB);
                }
                return StringBuilderFactory2.newBuilder(StringPair.concatPair(StringBuilderFactory2.newBuilder(StringPair.concatPair(concatPair, ".")).append(split[2]).toString(), ".")).append(split[3]).toString();
            }
            return "";
        }

        /**
         * Returns the enclosing dialog, which is the one whose views handleLoadTimeout toggles.
         */
        private ZenvelixBuyH5Dialog outerDialog() {
            return ZenvelixBuyH5Dialog.this;
        }
    }

    /**
     * Folds a null bean or a timeout of zero or less into -1, which tells loadAndShow not to use
     * the loading gate. A null bean still toggles the views but loads and shows nothing.
     */
    public void showDialog(DialogBean dialogBean) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            $surgeonFlag.surgeon$dispatch("11", new Object[]{this, dialogBean});
            return;
        }
        if (dialogBean == null || dialogBean.timeout <= 0) {
            loadAndShow(dialogBean, -1);
        } else {
            loadAndShow(dialogBean, dialogBean.timeout);
        }
    }

    /**
     * initView must have run first, because the three views are dereferenced at once without null
     * checks.
     */
    public void loadAndShow(DialogBean dialogBean, long timeoutMillis) {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            $surgeonFlag.surgeon$dispatch("10", new Object[]{this, dialogBean, timeoutMillis});
            return;
        }
        if (timeoutMillis > 0) {
            this.timeout = timeoutMillis;
            this.loadingView.setVisibility(View.VISIBLE);
            this.errorView.setVisibility(View.GONE);
            this.webView.setVisibility(View.INVISIBLE);
            // If loading is still visible when the delay ends, "full" mode reports a close through
            // closeByAction. Other modes show the error panel and record a timeout on the monitor.
            this.webView.postDelayed(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    } else if (ZenvelixBuyH5Dialog.this.loadingView != null && ZenvelixBuyH5Dialog.this.loadingView.getVisibility() == View.VISIBLE) {
                        if ("full".equalsIgnoreCase(ZenvelixBuyH5Dialog.this.displayMode)) {
                            ZenvelixBuyH5Dialog.this.closeByAction();
                        } else if (ZenvelixBuyH5Dialog.this.errorView != null && ZenvelixBuyH5Dialog.this.loadingView != null && ZenvelixBuyH5Dialog.this.webView != null) {
                            ZenvelixBuyH5Dialog.this.errorView.setVisibility(View.VISIBLE);
                            ZenvelixBuyH5Dialog.this.loadingView.setVisibility(View.GONE);
                            ZenvelixBuyH5Dialog.this.webView.setVisibility(View.INVISIBLE);
                            AppMonitor.Alarm.a("buy_insurance_web_container", "web_load_result", "timeout", "timeout");
                        }
                    }
                }
            }, timeoutMillis);
        } else {
            this.timeout = -1;
            this.loadingView.setVisibility(View.GONE);
            this.errorView.setVisibility(View.GONE);
            this.webView.setVisibility(View.VISIBLE);
        }
        // Without a non-empty URL, nothing is loaded and the dialog is never shown.
        if (dialogBean != null && !TextUtils.isEmpty(dialogBean.url)) {
            Uri.Builder buildUpon = Uri.parse(dialogBean.url).buildUpon();
            if (this.context instanceof ZenvelixBuyNewActivity) {
                buildUpon.appendQueryParameter("traceId", ((ZenvelixBuyNewActivity) this.context).getTraceId());
            }
            // initTime carries the current epoch milliseconds so the page can measure its load
            // from the moment it was requested.
            buildUpon.appendQueryParameter("initTime", String.valueOf(System.currentTimeMillis()));
            String uri = buildUpon.build().toString();
            // Forwarding index "7" skips only the window layout below. The adapters, the load and
            // show() still run after it.
            if (InstrumentAPI.support($surgeonFlag, "7")) {
                $surgeonFlag.surgeon$dispatch("7", new Object[]{this, dialogBean});
            } else if (this.webView != null) {
                this.displayMode = dialogBean.style;
                Window window = getWindow();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.webView.getLayoutParams();
                long widthRatio = dialogBean.widthRatio;
                // A widthRatio of zero or less keeps the 327dp default, or the value from an
                // earlier call.
                if (widthRatio > 0) {
                    this.contentHeight = (int) (UIUtils.getScreenWidth(this.context) * widthRatio / 750.0f);
                }
                this.webView.setMinimumHeight(this.contentHeight);
                if (window != null) {
                    // All styles start from a full-width, wrap-height window with zero padding,
                    // and each branch then sets its own gravity.
                    WindowManager.LayoutParams applyPadding = WindowPadder.applyPadding(window, 0, 0, 0, 0);
                    applyPadding.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    applyPadding.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    onWindowAttributesChanged(applyPadding);
                    boolean booleanValue = dialogBean.transparent.booleanValue();
                    // The popup slides up by contentHeight over 300 ms, sits at the bottom and
                    // gets a background with rounded top corners unless transparent is set.
                    if ("popup".equalsIgnoreCase(dialogBean.style)) {
                        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, (float) this.contentHeight, 0.0f);
                        translateAnimation.setDuration(300);
                        this.webView.startAnimation(translateAnimation);
                        applyPadding.gravity = Gravity.BOTTOM;
                        this.webView.setLayoutParams(layoutParams);
                        if (!booleanValue) {
                            window.setBackgroundDrawableResource(R.drawable.bg_round_rect_ffffff_tl_tr_corner12);
                        }
                        onWindowAttributesChanged(applyPadding);
                    } else if ("full".equalsIgnoreCase(dialogBean.style)) {
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        if (!booleanValue) {
                            window.setBackgroundDrawableResource(R.drawable.bg_round_rect_ffffff_corner12);
                        }
                        AnimatorSet animatorSet = new AnimatorSet();
                        Animator[] animatorArr = new Animator[2];
                        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this.webView, "scaleX", 0.0f, 1.0f);
                        scaleXAnimator.setDuration(300L);
                        animatorArr[0] = scaleXAnimator;
                        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this.webView, "scaleY", 0.0f, 1.0f);
                        scaleYAnimator.setDuration(300L);
                        animatorArr[1] = scaleYAnimator;
                        animatorSet.playTogether(animatorArr);
                        animatorSet.setInterpolator(new DecelerateInterpolator());
                        animatorSet.start();
                        this.webView.setLayoutParams(layoutParams);
                        window.getDecorView().setPadding(0, 0, 0, 0);
                        applyPadding.gravity = Gravity.CENTER;
                        applyPadding.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        onWindowAttributesChanged(applyPadding);
                        setOnKeyListener(new DialogInterface.OnKeyListener() {
                            private static transient ISurgeon $surgeonFlag;

                            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                                if (InstrumentAPI.support($surgeonFlag, "1")) {
                                    return ((Boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, dialogInterface, Integer.valueOf(keyCode), keyEvent})).booleanValue();
                                } else if (keyCode != 4) {
                                    return false;
                                } else {
                                    if ("full".equalsIgnoreCase(ZenvelixBuyH5Dialog.this.displayMode)) {
                                        ZenvelixBuyH5Dialog.this.closeByAction();
                                    }
                                    return true;
                                }
                            }
                        });
                    } else {
                        // The default centred alert uses the same scale-in as "full", but keeps
                        // the web view's own size and adds 24dp of side padding to the decor view.
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        int dip2px = Utils.dip2px(this.context, 24.0f);
                        if (!booleanValue) {
                            window.setBackgroundDrawableResource(R.drawable.bg_round_rect_ffffff_corner12);
                        }
                        AnimatorSet animatorSet = new AnimatorSet();
                        Animator[] animatorArr = new Animator[2];
                        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(this.webView, "scaleX", 0.0f, 1.0f);
                        scaleXAnimator.setDuration(300L);
                        animatorArr[0] = scaleXAnimator;
                        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(this.webView, "scaleY", 0.0f, 1.0f);
                        scaleYAnimator.setDuration(300L);
                        animatorArr[1] = scaleYAnimator;
                        animatorSet.playTogether(animatorArr);
                        animatorSet.setInterpolator(new DecelerateInterpolator());
                        animatorSet.start();
                        this.webView.setLayoutParams(layoutParams);
                        window.getDecorView().setPadding(dip2px, 0, dip2px, 0);
                        applyPadding.gravity = Gravity.CENTER;
                        onWindowAttributesChanged(applyPadding);
                    }
                }
            }
            // Makes page start, page finish and load errors reach this dialog's onPageStarted,
            // onPageFinished and onError.
            this.webView.setLoadStateAdapter(this);
            this.webView.setErrorAdapter(this);
            this.webView.loadUrl(uri);
            show();
        }
    }

    /**
     * Ends tracking and destroys the web view on every dismissal, so the page stops and the bridge
     * can no longer be called.
     */
    public void onDismiss(DialogInterface dialogInterface) {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            $surgeonFlag.surgeon$dispatch("12", new Object[]{this, dialogInterface});
            return;
        }
        if (this.webView.getTrackAdapter() != null) {
            this.webView.getTrackAdapter().onDestory();
        }
        TripWebview tripWebview = this.webView;
        if (tripWebview != null) {
            tripWebview.destroy();
        }
    }

    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this, view, url, bitmap});
            return;
        }
        if (this.webView != null) {
            view.post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    } else {
                        TripWebview tripWebview = ZenvelixBuyH5Dialog.this.webView;
                    }
                }
            });
        }
    }

    /**
     * When no timeout gate is active, drops the minimum height once the root view exists, so the
     * page sets the dialog height. With a gate, handleLoadTimeout does this instead.
     */
    public void onPageFinished(WebView view, String url) {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            $surgeonFlag.surgeon$dispatch("14", new Object[]{this, view, url});
            return;
        }
        if (this.webView != null) {
            view.post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                public void run() {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    } else if (ZenvelixBuyH5Dialog.this.findViewById(R.id.layout_zenvelix_buy_h5_dialog_root) != null && ZenvelixBuyH5Dialog.this.timeout == -1 && ZenvelixBuyH5Dialog.this.webView != null) {
                        ZenvelixBuyH5Dialog.this.webView.setMinimumHeight(0);
                    }
                }
            });
        }
    }

    /**
     * Only logs source, code and message. It does not switch to the error panel, which only a
     * timeout shows.
     */
    public void onError(String source, String code, String message) {
        if (InstrumentAPI.support($surgeonFlag, "15")) {
            $surgeonFlag.surgeon$dispatch("15", new Object[]{this, source, code, message});
            return;
        }
        UniApi.c().e("FliggyBuyH5Dialog", StringBuilderFive.concat("loadUrlError_", source, "_", code, "_").append(message).toString());
    }

    /**
     * Does not dismiss the dialog. It only sends a synthetic "close" to the listener, and does
     * nothing when no listener is set.
     */
    void closeByAction() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        if (this.containerInterface != null && this.containerInterface.listener != null) {
            BtnBean btnBean = new BtnBean();
            btnBean.action = "close";
            this.containerInterface.listener.onButtonClick(this, btnBean);
        }
    }

    /**
     * Button payload from page script: action picks the branch in handleBtnBean, data holds its
     * arguments, and dismiss set to "1" closes the dialog afterwards.
     */
    public static class BtnBean implements Serializable {
        public String action;
        public JSONObject data;
        public String dismiss;
    }
}
