/*
 * Turns a failed mtop response from the order-adjust request into feedback for the user.
 * handleError first runs the shared ZenvelixBuyErrorUtils handling and lets a
 * BuyNewPayActionHandler2 inspect the response. It then tries to read the message as JSON: a JSON
 * object goes to showTip, which shows a toast or a dialog with buttons supplied by the server, and
 * anything that fails is shown as a plain toast. Dialog button clicks come back through
 * dispatchButtonAction, which forwards them to the payActionHandler given to the constructor, but
 * only for hotel or trip business types.
 */
package com.taobao.trip.fliggybuy.buynew.status;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.fliggybuy.buynew.BizTypeUtils;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;
import com.taobao.trip.fliggybuy.buynew.basic.callback.BuyNewPayActionHandler;
import com.taobao.trip.fliggybuy.buynew.basic.callback.BuyNewPayActionHandler2;
import com.taobao.trip.fliggybuy.buynew.basic.dialog.ZenvelixBuyDialogView;
import com.taobao.trip.fliggybuy.buynew.basic.dialog.FliggybuyDialogCallback;
import com.taobao.trip.fliggybuy.buynew.basic.model.FliggybuyDialogBean;
import com.taobao.trip.fliggybuy.buynew.utils.ZenvelixBuyErrorUtils;
import com.taobao.trip.fliggybuy.buynew.utils.ZenvelixBuyUserExperienceTracker;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

public class AdjustOrderError implements IRequestError {
    /**
     * Used for the response hook in handleError and for forwarding dialog clicks; it may be null,
     * which the instanceof test and dispatchButtonAction both tolerate.
     */
    private final BuyNewPayActionHandler payActionHandler;
    public AdjustOrderError(BuyNewPayActionHandler payActionHandler) {
        this.payActionHandler = payActionHandler;
    }
    /**
     * Does nothing when tipType is missing or is neither "toast" nor "dialog". A toast with an
     * empty displayMessage is also dropped, because control falls to the "dialog" test, which then
     * fails. Toasts need an Activity context, while dialogs are built with any Context, and each
     * tip that is shown is tracked with retCode and traceId.
     */
    private void showTip(final Context context, JSONObject jsonObject, String retCode, String traceId) {
        if (jsonObject.containsKey("tipType")) {
            if ("toast".equalsIgnoreCase(jsonObject.getString("tipType")) && !TextUtils.isEmpty(jsonObject.getString("displayMessage"))) {
                if(context instanceof Activity) {
                    final UIHelper uiHelper = new UIHelper((Activity) context);
                    uiHelper.showToast(jsonObject.getString("displayMessage"), Toast.LENGTH_SHORT);
                    ZenvelixBuyUserExperienceTracker.trackToast(context, jsonObject.getString("displayMessage"), retCode, traceId, null);
                }
            } else if ("dialog".equalsIgnoreCase(jsonObject.getString("tipType"))) {
                FliggybuyDialogBean fliggybuyDialogBean = new FliggybuyDialogBean();
                String title = jsonObject.getString("title");
                String message = jsonObject.getString("displayMessage");
                fliggybuyDialogBean.setTitle(title);
                fliggybuyDialogBean.setContent(message);
                ArrayList<FliggybuyDialogBean.ButtonBean> buttonBeanList = new ArrayList<>();
                if (jsonObject.containsKey("actions")) {
                    JSONArray array = jsonObject.getJSONArray("actions");
                    FliggybuyDialogBean.ButtonBean buttonBean = null;
                    if (array != null && array.size() > 0) {
                        // Each action entry becomes one button carrying action, tip as its text,
                        // and value. An entry that throws while being read is skipped by the empty
                        // catch, so the list can be shorter than the array.
                        for (int i = 0; i < array.size(); i++) {
                            try {
                                JSONObject action = array.getJSONObject(i);
                                buttonBean = new FliggybuyDialogBean.ButtonBean();
                                buttonBean.setAction(action.getString("action"));
                                buttonBean.setText(action.getString("tip"));
                                buttonBean.setValue(action.getString("value"));
                                buttonBeanList.add(buttonBean);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                fliggybuyDialogBean.setButtonList(buttonBeanList);
                // Positive and negative clicks both go to dispatchButtonAction with the clicked
                // bean, so the handler receives the same kind of call whichever button was
                // pressed; footer clicks are ignored.
                ZenvelixBuyDialogView dialogView = new ZenvelixBuyDialogView(context, fliggybuyDialogBean, new FliggybuyDialogCallback(){
                    @Override
                    public void onPositiveClick(FliggybuyDialogBean.ButtonBean buttonBean) {
                        dispatchButtonAction(buttonBean, context);
                    }

                    @Override
                    public void onNegativeClick(FliggybuyDialogBean.ButtonBean buttonBean) {
                        dispatchButtonAction(buttonBean, context);
                    }

                    @Override
                    public void onFooterClick(FliggybuyDialogBean.Footer footer) {

                    }
                });
                try {
                    // Tracks the texts of the first two buttons, using "" when there are fewer;
                    // with a single action, for example, the second text is "". A tracking failure
                    // is only logged, so the dialog is still shown.
                    ZenvelixBuyUserExperienceTracker.trackDialogWithCode(context, title, message,
                            buttonBeanList.size() > 0 ? buttonBeanList.get(0).getText() : "",
                            buttonBeanList.size() > 1 ? buttonBeanList.get(1).getText() : "", retCode, traceId, null);
                } catch (Exception e) {
                    UniApi.getLogger().e("AdjustOrderError", e);
                }
                dialogView.show();
            }
        }
    }

    @Override
    public void handleError(Context context, MtopResponse response) {
        ZenvelixBuyErrorUtils.handleMtopError(context, response);
        String retCode = response.getRetCode();
        // The trace id falls back to "" when the response carries no MtopStat.
        String eagleTraceId = response.getMtopStat() != null ? response.getMtopStat().eagleEyeTraceId : "";
        boolean isApiLockErr = response.isApiLockedResult();
        // Network errors and API-lock results get fixed client-side messages; otherwise the server
        // retMsg is used, which may itself hold a JSON tip description.
        String message = response.isNetworkError() ? "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\u540e\u91cd\u8bd5" : (isApiLockErr ? "\u524d\u65b9\u62e5\u6324\uff0c\u4eb2\u7a0d\u7b49\u518d\u8bd5\u8bd5"
                : response.getRetMsg());
        // Runs before any tip is shown, and only for handlers that implement the extended
        // interface.
        if (payActionHandler instanceof BuyNewPayActionHandler2) {
            ((BuyNewPayActionHandler2) payActionHandler).handleResponse(context, response);
        }

        try {
            // Text that is not a JSON object makes the parse or showTip throw, and the catch then
            // shows the raw message as a toast; this is how the fixed network and lock messages
            // reach the user.
            JSONObject jsonObject = JSON.parseObject(message);
            showTip(context, jsonObject, retCode, eagleTraceId);
        } catch (Exception e) {
            if(context instanceof Activity) {
                final UIHelper uiHelper = new UIHelper((Activity) context);
                uiHelper.showToast(message, Toast.LENGTH_SHORT);
                ZenvelixBuyUserExperienceTracker.trackToast(context, message, retCode, eagleTraceId, null);
            }
        }
    }

    /**
     * Ignores a null bean or a Context that is not a ZenvelixBuyNewActivity. Exceptions are logged
     * rather than thrown back into the dialog callback.
     */
    private void dispatchButtonAction(FliggybuyDialogBean.ButtonBean bean, Context context) {
        try {
            if (bean == null || !(context instanceof ZenvelixBuyNewActivity)) {
                return;
            }
            final String bizType = ((ZenvelixBuyNewActivity) context).biz;
            // Only hotel and trip business types forward the click; for any other type the click
            // has no effect here.
            if (BizTypeUtils.isHotel(bizType) || BizTypeUtils.isTrip(bizType)) {
                if (this.payActionHandler != null) {
                    this.payActionHandler.onButtonClick(bean);
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().e("AdjustOrderError", e);
        }
    }
}
