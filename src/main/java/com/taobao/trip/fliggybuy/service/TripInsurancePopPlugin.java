/*
 * JS bridge plugin for the trip_insurance_pop method, registered through AutoService as a
 * JsApiPlugin. execute reads the dialog URL, height and position from the JSON arguments and turns
 * them into a ZenvelixBuyH5Dialog.DialogBean. It then posts the dialog to the UI thread of the
 * plugin's Activity context. The JsCallBackContext is kept in a field so the dialog's button
 * listener can report success later. onDestroy clears that field, so clicks after it report
 * nothing.
 */
package com.taobao.trip.fliggybuy.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;
import com.taobao.trip.fliggybuy.buynew.basic.dialog.ZenvelixBuyH5Dialog;

import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;

/**
 * runOnMainThread is false, so execute may run off the main thread; that is why the dialog is
 * built inside runOnUiThread.
 */
@JsApiMetaData(method = "trip_insurance_pop", runOnMainThread = false, securityLevel = 1)
@AutoService({JsApiPlugin.class})
public class TripInsurancePopPlugin extends JsApiPlugin {
    private static transient ISurgeon $surgeonFlag;
    // Overwritten on each execute call, so a dialog still open from an earlier call reports
    // success to the latest callback.
    JsCallBackContext callbackContext;

    @Override
    protected boolean execute(String str, JSONObject jSONObject, JsCallBackContext jsCallBackContext) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("1", new Object[]{this, str, jSONObject, jsCallBackContext})).booleanValue();
        }
        this.callbackContext = jsCallBackContext;
        // fastjson's getString returns null for a missing key. A missing position then throws
        // NullPointerException in equals, and a missing or non-numeric height makes parseInt throw
        // NumberFormatException.
        String string = jSONObject.getString("insurance_recommend_dialog_url");
        jSONObject.getString("time_out");
        String string2 = jSONObject.getString("height");
        jSONObject.getString("width");
        boolean equals = jSONObject.getString("position").equals("center");
        int parseInt = Integer.parseInt(string2);
        ISurgeon iSurgeon2 = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon2, "2")) {
            iSurgeon2.surgeon$dispatch("2", new Object[]{this, string, Integer.valueOf(parseInt), Integer.valueOf(equals ? 1 : 0)});
        } else {
            ZenvelixBuyH5Dialog.DialogBean dialogBean = new ZenvelixBuyH5Dialog.DialogBean();
            // A position of "center" gives a transparent alert; any other value gives an opaque
            // popup.
            if (equals) {
                dialogBean.transparent = true;
                dialogBean.style = "alert";
            } else {
                dialogBean.transparent = false;
                dialogBean.style = "popup";
            }
            // The parsed height value is what feeds widthRatio. For example, "0" or "-5" falls
            // back to 600, while "450" is used as is.
            if (parseInt > 0) {
                dialogBean.widthRatio = parseInt;
            } else {
                dialogBean.widthRatio = 600;
            }
            dialogBean.url = string;
            Context context = this.mContext;
            // A context that is not an Activity gets no dialog, and the call is reported as not handled.
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // A finishing Activity gets error code -2 instead of a dialog, yet execute still
                // returns true.
                if (activity.isFinishing()) {
                    this.callbackContext.error("-2", "Activity isFinishing");
                } else {
                    activity.runOnUiThread(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            ISurgeon surgeon = $surgeonFlag;
                            if (InstrumentAPI.support(surgeon, "1")) {
                                surgeon.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            ZenvelixBuyH5Dialog zenvelixBuyH5Dialog = new ZenvelixBuyH5Dialog(activity, null);
                            // Touching outside does not dismiss the dialog, so the button listener
                            // below is this code's way to close it.
                            zenvelixBuyH5Dialog.setCanceledOnTouchOutside(false);
                            zenvelixBuyH5Dialog.setButtonClickListener(new ZenvelixBuyH5Dialog.ButtonClickListener() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onButtonClick(ZenvelixBuyH5Dialog zenvelixBuyH5Dialog, ZenvelixBuyH5Dialog.BtnBean btnBean) {
                                    ISurgeon surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support(surgeon, "1")) {
                                        surgeon.surgeon$dispatch("1", new Object[]{this, zenvelixBuyH5Dialog, btnBean});
                                    } else if (btnBean != null && TripInsurancePopPlugin.this.callbackContext != null && "submitV2".equalsIgnoreCase(btnBean.action)) {
                                        zenvelixBuyH5Dialog.dismiss();
                                        TripInsurancePopPlugin.this.callbackContext.success();
                                    }
                                }
                            });
                            zenvelixBuyH5Dialog.loadAndShow(dialogBean, 3000L);
                        }
                    });
                }
                return true;
            }
        }
        // Also reached when hook 2 took over showing the dialog, so the bridge call counts as not
        // handled here.
        return false;
    }

    @Override
    public void onDestroy() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Cleared after the superclass teardown, so any later submitV2 click finds null and skips
        // the callback.
        this.callbackContext = null;
    }
}
