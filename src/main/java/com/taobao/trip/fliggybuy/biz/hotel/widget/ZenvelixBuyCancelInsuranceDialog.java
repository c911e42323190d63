/*
 * Bottom-sheet dialog that shows a row of titled tabs above a web view, with each tab loading its
 * own URL. setTabs builds the tab row from JSON objects whose "title" and "value" keys give the
 * label and the page URL, then selects the first tab. Tab clicks go through TabClickListener to
 * selectTab, which moves the indicator, shows a loading view and loads that tab's URL. The
 * load-state adapter and the web view client close that loading view, and links tapped inside the
 * page open in a separate "act_webview" page. Every method first forwards to the static
 * $surgeonFlag hook when InstrumentAPI reports that it supports that method's key.
 */
package com.taobao.trip.fliggybuy.biz.hotel.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixButton;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.uc.webview.export.WebView;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.appcompat.utils.StatusBarUtils;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.interfaces.ILoadStateAdapter;
import mivevan.android.unicorn.webview.TripWebview;
import mivevan.android.unicorn.webview.TripWebviewClient;

import java.util.ArrayList;
import java.util.List;

public class ZenvelixBuyCancelInsuranceDialog extends Dialog {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Loading-view helper, created only when the constructor receives an Activity context; every
     * use checks it for null, so with any other context no loading view appears.
     */
    UIHelper uiHelper;
    private ZenvelixButton closeButton;
    private LinearLayout titleContainer;
    private TripWebview webView;
    /**
     * Parent of the close button; show and dismiss animate this view, not the whole window.
     */
    private View container;
    /**
     * Title item views in the same order as tabs, so index i here matches tabs.get(i).
     */
    private List<ViewGroup> tabViews;
    private List<JSONObject> tabs;
    /**
     * Starts at -1 so that the first selectTab(0) after setTabs is not skipped as a repeat
     * selection.
     */
    private int selectedIndex = -1;

    public ZenvelixBuyCancelInsuranceDialog(Context context) {
        super(context, R.style.zenvelix_hotel_common_full_trans_dialog);
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
        } else {
            // Must run before setContentView, because Android rejects window feature requests once
            // content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.zenvelix_buy_cancel_insurance_dialog);
            titleContainer = (LinearLayout) findViewById(R.id.ll_zenvelix_buy_cancel_insurance_title);
            closeButton = (ZenvelixButton) findViewById(R.id.btn_zenvelix_buy_cancel_insurance_dialog_close);
            closeButton.setZenvelixStyle(ZenvelixButton.EZenvelixBtnStyle.EZenvelixBtnSolidImportant,
                    ZenvelixButton.EZenvelixBtnHeight.EZenvelixBtnHeight96);
            // One listener serves both the close button and the transparent area, so a tap on
            // either runs the animated dismiss below.
            OnSingleClickListener listener = new OnSingleClickListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onSingleClick(View v) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
                    } else {
                        dismiss();
                    }
                }
            };
            closeButton.setOnClickListener(listener);
            // The cast assumes the layout places the close button directly inside the panel that
            // should slide in and out.
            container = (View) closeButton.getParent();
            findViewById(R.id.v_zenvelix_buy_cancel_insurance_dialog_trans).setOnClickListener(listener);

            webView = findViewById(R.id.wv_zenvelix_buy_cancel_insurance_dialog);
            webView.setLoadStateAdapter(new ILoadStateAdapter() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, view, url, favicon});
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (InstrumentAPI.support($surgeonFlag, "2")) {
                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, view, url});
                    } else {
                        // Closes the loading view that selectTab opened just before it called
                        // loadUrl.
                        if (uiHelper != null) {
                            uiHelper.dismissDialog();
                        }
                    }
                }
            });
            webView.setWebViewClient(new TripWebviewClient(webView) {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        return (boolean) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, webView, s});
                    } else {
                        try {
                            // Any open loading view is closed first, because the link opens on a
                            // separate page.
                            if (uiHelper != null) {
                                uiHelper.dismissDialog();
                            }
                            // The link is passed to the "act_webview" page under the "url" key
                            // instead of loading in this web view.
                            Bundle bundle = new Bundle();
                            bundle.putString("url", s);
                            NavHelper.openPage(ZenvelixBuyCancelInsuranceDialog.this.getContext(), "act_webview", bundle);
                        } catch (Exception e) {

                            // Navigation errors are logged with the URL, or with "empty url" when
                            // the URL is null or empty.
                            UniApi.getLogger().e(
                                    "ERROR_PAGE_URL",
                                    TextUtils.isEmpty(s) ? "empty url" : s
                            );
                        }
                        // Returning true tells the web view that the host handled the URL, so the
                        // web view does not load it, even when opening the page failed.
                        return true;
                    }
                }
            });

            // The translucent status bar is applied only where StatusBarUtils reports support for
            // it.
            if (StatusBarUtils.isSupported()) {
                StatusBarUtils.setTranslucent(getWindow());
            }
        }
        // Runs outside the dispatch branch, so uiHelper is set even when the constructor body is
        // forwarded to the hook.
        if (context instanceof Activity) {
            uiHelper = new UIHelper((Activity) context);
        }
    }

    // ---------------------- PUBLIC API ---------------------- //

    public void setTabs(List<JSONObject> tabs) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, tabs});
        } else {
            // The list is kept because selectTab reads each tab's "value" URL from it by index. It
            // must be non-empty, since selectTab(0) reads the first entry.
            this.tabs = tabs;
            // Clearing first keeps child indexes aligned with i: inflate appends each new item, so
            // after N items child i is the i-th tab.
            titleContainer.removeAllViewsInLayout();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            tabViews = new ArrayList<>();
            for (int i = 0; i < tabs.size(); i++) {
                String title = tabs.get(i).getString("title");
                inflater.inflate(R.layout.item_zenvelix_buy_cancel_insurance_dialog_title, titleContainer);
                tabViews.add((ViewGroup) titleContainer.getChildAt(i));
                // Each inflated item is expected to hold the title TextView at child 0 and the
                // selection indicator at child 1, which selectTab toggles.
                TextView titleTv = (TextView) tabViews.get(i).getChildAt(0);
                // Long titles stay on one line and end with an ellipsis instead of wrapping and
                // changing the row height.
                titleTv.setMaxLines(1);
                titleTv.setSingleLine(true);
                titleTv.setEllipsize(TextUtils.TruncateAt.END);
                titleTv.setText(title);
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                // Each listener keeps its own index; with three tabs, tapping the third one calls
                // selectTab(2).
                tabViews.get(i).setOnClickListener(new TabClickListener(i));
            }
            selectTab(0);
        }
    }

    @Override
    public void show() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
        } else {
            // The animation starts after super.show so that the container is already attached to a
            // visible window.
            super.show();
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.push_in_down);
            container.startAnimation(anim);
        }
    }

    @Override
    public void dismiss() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
        } else {
            // Only the container slides out here; the real dismiss waits until the animation ends.
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.push_out_down);
            anim.setAnimationListener(new Animation.AnimationListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onAnimationStart(Animation animation) {
                    if (InstrumentAPI.support($surgeonFlag, "1")) {
                        $surgeonFlag.surgeon$dispatch("1", new Object[]{this, animation});
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (InstrumentAPI.support($surgeonFlag, "2")) {
                        $surgeonFlag.surgeon$dispatch("2", new Object[]{this, animation});
                    } else {
                        // Calls Dialog.dismiss directly, because calling this.dismiss would start
                        // the exit animation again.
                        ZenvelixBuyCancelInsuranceDialog.super.dismiss();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (InstrumentAPI.support($surgeonFlag, "3")) {
                        $surgeonFlag.surgeon$dispatch("3", new Object[]{this, animation});
                    }
                }
            });
            container.startAnimation(anim);
        }
    }



    // ---------------------- PRIVATE METHODS ---------------------- //

    private void selectTab(int index) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, index});
        } else {
            // Tapping the tab that is already selected does nothing, so its page is not reloaded
            // and no loading view appears.
            if (index != selectedIndex) {
                for (int i = 0; i < tabViews.size(); i++) {
                    if (i == index) {
                        tabViews.get(i).getChildAt(1).setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the indicator's space, so the items do
                        // not shift when the selection moves.
                        tabViews.get(i).getChildAt(1).setVisibility(View.INVISIBLE);
                    }
                }
                selectedIndex = index;
                if (uiHelper != null) {
                    // The loading view shown here is closed by onPageFinished or by
                    // shouldOverrideUrlLoading.
                    uiHelper.showLoadingWithMessage("");
                }
                // For example, after setTabs with two tabs, tapping the second sets selectedIndex
                // to 1 and loads the "value" of tabs.get(1).
                webView.loadUrl(tabs.get(index).getString("value"));
            }
        }
    }

    // ---------------------- INNER CLASS ---------------------- //

    public class TabClickListener implements View.OnClickListener {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Position of the tab in both tabs and tabViews, fixed when setTabs creates the listener.
         */
        private int index;

        public TabClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this, v});
            } else {
                selectTab(index);
            }
        }
    }
}
