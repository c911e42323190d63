/*
 * Handles failures of the build-order request by showing a toast, a dialog or an inline error view
 * on the buy page. handleError runs the shared mtop handling, lets a BuyNewPayActionHandler2 see
 * the response and lets a BuyNewPayActionHandler3 end handling early. It then parses the message
 * as JSON for showOrderErrorTip. Dialog buttons use a presenter-backed callback that handles two
 * navigation actions itself and renames the other actions before passing them to
 * ZenvelixDialogCallbackImpl. When the message cannot be handled as JSON, the inline error view
 * shows it, with a button that finishes the activity.
 */
package com.taobao.trip.fliggybuy.buynew.status;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyPresenter;
import com.taobao.trip.fliggybuy.buynew.basic.callback.BuyNewPayActionHandler;
import com.taobao.trip.fliggybuy.buynew.basic.callback.BuyNewPayActionHandler2;
import com.taobao.trip.fliggybuy.buynew.basic.callback.BuyNewPayActionHandler3;
import com.taobao.trip.fliggybuy.buynew.basic.dialog.ZenvelixBuyDialogView;
import com.taobao.trip.fliggybuy.buynew.basic.model.FliggybuyDialogBean;
import com.taobao.trip.fliggybuy.buynew.utils.ZenvelixBuyErrorUtils;
import com.taobao.trip.fliggybuy.buynew.utils.ZenvelixBuyUserExperienceTracker;

import app.util.BooleanBundleFactory;
import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class BuildOrderError implements IRequestError {
    /**
     * Only tested with instanceof against the extended handler interfaces in handleError.
     */
    private final BuyNewPayActionHandler payActionHandler;
    public BuildOrderError(BuyNewPayActionHandler payActionHandler) {
        this.payActionHandler = payActionHandler;
    }
    /**
     * Without "tipType", a JSON object whose first "actions" entry is "current_refresh" shows the
     * inline error view with a refresh button. The dialog and inline paths cast context to
     * ZenvelixBuyNewActivity, so they require that type.
     */
    private void showOrderErrorTip(final Context context, JSONObject jsonObject) {
        if (jsonObject.containsKey("tipType")) {
            // Toasts on this path are not tracked. An empty displayMessage falls through to the
            // "dialog" test, so nothing is shown.
            if ("toast".equalsIgnoreCase(jsonObject.getString("tipType")) && !TextUtils.isEmpty(jsonObject.getString("displayMessage"))) {
                if(context instanceof Activity) {
                    final UIHelper uiHelper = new UIHelper((Activity) context);
                    uiHelper.showToast(jsonObject.getString("displayMessage"), Toast.LENGTH_SHORT);
                }
            } else if ("dialog".equalsIgnoreCase(jsonObject.getString("tipType"))) {
                FliggybuyDialogBean fliggybuyDialogBean = new FliggybuyDialogBean();
                String title = jsonObject.getString("title");
                String message = jsonObject.getString("displayMessage");
                fliggybuyDialogBean.setTitle(title);
                // Tags the dialog as a create-order error for ZenvelixBuyDialogView.
                fliggybuyDialogBean.setServerType("createOrderError");
                fliggybuyDialogBean.setContent(message);
                ArrayList<FliggybuyDialogBean.ButtonBean> buttonBeanList = new ArrayList<>();
                if (jsonObject.containsKey("actions")) {
                    JSONArray array = jsonObject.getJSONArray("actions");
                    FliggybuyDialogBean.ButtonBean buttonBean = null;
                    if (array != null && array.size() > 0) {
                        // Each entry becomes a button holding action, tip as its text, data, key,
                        // url as its href, and bizAction. An entry that throws while being read is
                        // skipped, so the list can be shorter than the array.
                        for (int i = 0; i < array.size(); i++) {
                            try {
                                JSONObject action = array.getJSONObject(i);
                                buttonBean = new FliggybuyDialogBean.ButtonBean();
                                buttonBean.setAction(action.getString("action"));
                                buttonBean.setText(action.getString("tip"));
                                buttonBean.setData(action.getString("data"));
                                buttonBean.setKey(action.getString("key"));
                                buttonBean.setHref(action.getString("url"));
                                buttonBean.setBizAction(action.getString("bizAction"));
                                buttonBeanList.add(buttonBean);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                // The presenter from this activity backs the callback superclass and also supplies
                // the navigation context and page rebuild used by the click handlers.
                final ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity) context;
                fliggybuyDialogBean.setButtonList(buttonBeanList);
                ZenvelixBuyPresenter zenvelixBuyPresenter = activity.getPresenter();
                final ZenvelixBuyDialogView dialogView = new ZenvelixBuyDialogView(context, fliggybuyDialogBean, new ZenvelixBuyDialogView.ZenvelixDialogCallbackImpl(zenvelixBuyPresenter,null) {
                    // Kept as a field so that the click handlers and remapButtonAction reach the
                    // same presenter the superclass was built with.
                    private final ZenvelixBuyPresenter presenter = zenvelixBuyPresenter;
                    @Override
                    public void onPositiveClick(FliggybuyDialogBean.ButtonBean buttonBean) {
                        // return value is not used
                        TextUtils.isEmpty(buttonBean.getBizAction());
                        // "jump_after_back_refresh" opens the button's href in the "act_webview"
                        // page for a result with request code 10012, and "two_previous_refresh"
                        // pops back to "train_list" with refresh set to true. Neither of these
                        // reaches the superclass; every other action is remapped and then passed
                        // to ZenvelixDialogCallbackImpl.
                        if ("jump_after_back_refresh".equalsIgnoreCase(buttonBean.getAction())) {
                            Bundle params = new Bundle();
                            params.putString("url",buttonBean.getHref());
                            NavHelper.openPageForResult(presenter.getContext(),"act_webview",params, NavHelper.Anim.city_guide,10012);
                        } else if ("two_previous_refresh".equalsIgnoreCase(buttonBean.getAction())) {
                            Bundle params = BooleanBundleFactory.booleanBundle("refresh",true);
                            NavHelper.popToBack(presenter.getContext(),"train_list",params);
                        } else {
                            super.onPositiveClick(remapButtonAction(buttonBean));
                        }
                    }
                    @Override
                    public void onNegativeClick(FliggybuyDialogBean.ButtonBean buttonBean) {
                        // return value is not used
                        TextUtils.isEmpty(buttonBean.getBizAction());
                        // Same dispatch as onPositiveClick, so what happens depends only on the
                        // button's action string, not on which button was pressed.
                        if ("jump_after_back_refresh".equalsIgnoreCase(buttonBean.getAction())) {
                            Bundle params = new Bundle();
                            params.putString("url",buttonBean.getHref());
                            NavHelper.openPageForResult(presenter.getContext(),"act_webview",params, NavHelper.Anim.city_guide,10012);
                        } else if ("two_previous_refresh".equalsIgnoreCase(buttonBean.getAction())) {
                            Bundle params = BooleanBundleFactory.booleanBundle("refresh",true);
                            NavHelper.popToBack(presenter.getContext(),"train_list",params);
                        } else {
                            super.onNegativeClick(remapButtonAction(buttonBean));
                        }
                    }
                    @Override
                    public void onFooterClick(FliggybuyDialogBean.Footer footer) {

                    }

                    // Rewrites the bean in place and returns it. "current_refresh" becomes
                    // "refresh", "previous_norefresh" becomes "back", and "previous_refresh"
                    // becomes "back" after the presenter is asked to rebuild the purchase page.
                    // "current_norefresh" and unknown actions pass through unchanged, and matching
                    // ignores case. For example, "Previous_Refresh" triggers buildPurchasePage,
                    // and the superclass then sees "back".
                    private FliggybuyDialogBean.ButtonBean remapButtonAction(FliggybuyDialogBean.ButtonBean buttonBean) {
                        if("current_norefresh".equalsIgnoreCase(buttonBean.getAction())) {
                            // do nothing
                        } else if("current_refresh".equalsIgnoreCase(buttonBean.getAction())) {
                            // refresh remap
                            buttonBean.setAction("refresh");
                        } else if("previous_norefresh".equalsIgnoreCase(buttonBean.getAction())) {
                            // back remap
                            buttonBean.setAction("back");
                        } else if("previous_refresh".equalsIgnoreCase(buttonBean.getAction())) {
                            // go back and refresh remap
                            this.presenter.buildPurchasePage();
                            buttonBean.setAction("back");
                        }

                        return buttonBean;
                    }
                });
                try {
                    // Unlike the toast path, the dialog is tracked, but without retCode or trace
                    // id; the first two button texts are sent, with "" for any that are missing.
                    ZenvelixBuyUserExperienceTracker.trackDialog(context, title, message,
                            buttonBeanList.size() > 0 ? buttonBeanList.get(0).getText() : "",
                            buttonBeanList.size() > 1 ? buttonBeanList.get(1).getText() : "");
                } catch (Exception e) {
                    UniApi.getLogger().e("BuildOrderError", e);
                }
                dialogView.show();
            }
        } else if (jsonObject.containsKey("actions")) {
            JSONArray array = jsonObject.getJSONArray("actions");
            // Here the entries are read as plain strings, whereas the dialog path reads them as
            // objects.
            String action = array != null && array.size() > 0 ? array.getString(0) : null;
            if (TextUtils.equals(action, "current_refresh")) {
                final ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity) context;
                // errorView and the TextView are used without null checks, so the activity layout
                // must contain both ids.
                View errorView = activity.findViewById(R.id.zenvelix_buy_net_error_view);
                String errorText = jsonObject.getString("displayMessage");
                TextView tvError = (TextView) errorView.findViewById(R.id.trip_tv_error_hint);
                tvError.setText(errorText);
                errorView.setVisibility(View.VISIBLE);

                Button refreshBtn = (Button) errorView.findViewById(R.id.trip_btn_refresh);
                if (refreshBtn != null) {
                    refreshBtn.setText("\u5237\u65b0");
                    // The refresh button hides the error view and then asks the presenter to
                    // rebuild the purchase page.
                    refreshBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            errorView.setVisibility(View.GONE);
                            activity.getPresenter().buildPurchasePage();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void handleError(Context context, MtopResponse response) {
        ZenvelixBuyErrorUtils.handleMtopError(context, response);
        String retCode = response.getRetCode();
        // This value is replaced below by the same retMsg unless the response is a network or
        // API-lock error, which get fixed messages.
        String message = response.getRetMsg();
        String mappingCode = response.getMappingCode();
        boolean isApiLockErr = response.isApiLockedResult();
        int httpStatusCode = response.getResponseCode();
        message = response.isNetworkError() ? "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\u540e\u91cd\u8bd5" : (isApiLockErr ? "\u524d\u65b9\u62e5\u6324\uff0c\u4eb2\u7a0d\u7b49\u518d\u8bd5\u8bd5"
                : response.getRetMsg());

        if (payActionHandler instanceof BuyNewPayActionHandler2) {
            ((BuyNewPayActionHandler2) payActionHandler).handleResponse(context, response);
        }

        // When checkResponse returns true, handleError stops here and shows no tip or error view.
        // If checkResponse throws, the exception is logged and normal display continues.
        if (payActionHandler instanceof BuyNewPayActionHandler3) {
            boolean needReturn;
            try {
                needReturn = ((BuyNewPayActionHandler3) payActionHandler).checkResponse(context, response);
                if (needReturn) {
                    return;
                }
            } catch (Exception e) {
                UniApi.getLogger().e("BuildOrderError", e);
            }
        }
        try {
            // A JSON object goes to showOrderErrorTip. Any exception, whether from parsing plain
            // text or thrown inside showOrderErrorTip, leads to the inline fallback below.
            JSONObject jsonObject = JSON.parseObject(message);
            showOrderErrorTip(context, jsonObject);

        } catch (Exception e) {
            // The fallback shows the raw message in the error view and gives the button a fixed
            // label. Unlike the "current_refresh" path, the button finishes the activity instead
            // of rebuilding the page.
            final ZenvelixBuyNewActivity activity = (ZenvelixBuyNewActivity) context;
            View errorView = activity.findViewById(R.id.zenvelix_buy_net_error_view);
            TextView tvError = (TextView) errorView.findViewById(R.id.trip_tv_error_hint);
            tvError.setText(message);
            errorView.setVisibility(View.VISIBLE);

            Button refreshBtn = (Button) errorView.findViewById(R.id.trip_btn_refresh);
            if (refreshBtn != null) {
                refreshBtn.setText("\u8fd4\u56de");
                refreshBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
            }
        }
    }
}
