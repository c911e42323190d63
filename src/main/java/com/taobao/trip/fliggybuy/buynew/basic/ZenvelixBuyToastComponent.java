/*
 * Shows a toast described by an Ultron component's fields and runs an optional follow-up action
 * through the event center. showToast maps the fields to a ZenvelixBuyToastBean. It uses a
 * ToastUtils toast for center gravity on an activity that is not finishing, and a ZenvelixToast
 * otherwise. The toast is kept in a static weak reference, and handleShowedAction runs when
 * showedAction is set. dismissToasts cancels whichever kept toasts are still alive and clears the
 * references.
 */
package com.taobao.trip.fliggybuy.buynew.basic;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggybuy.buynew.basic.model.ZenvelixBuyToastBean;

import com.taobao.trip.common.app.widget.ToastUtils;
import mivevan.android.appcompat.widget.ZenvelixToast;
import mivevan.android.uniapi.UniApi;

import java.lang.ref.WeakReference;

public class ZenvelixBuyToastComponent {
    private static transient ISurgeon $surgeonFlag;
    private FliggyEventCenter eventCenter;
    private Context context;
    /**
     * Static and weak: only the latest toast of each kind is kept, shared by all instances, and
     * holding it here does not keep it alive.
     */
    private static WeakReference<ToastUtils> toastUtilsRef;
    private static WeakReference<Toast> toastRef;

    public ZenvelixBuyToastComponent(FliggyEventCenter eventCenter, Context context) {
        this.eventCenter = eventCenter;
        this.context = context;
    }

    public static void dismissToasts(){
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[0]);
            return;
        }
        // Each reference is cleared after cancelling, so a second call does nothing; any failure
        // is logged, not thrown.
        try {
            if (null != toastUtilsRef) {
                ToastUtils tc = toastUtilsRef.get();
                if (null != tc) {
                    tc.cancel();
                }
                toastUtilsRef = null;
            }
            if (null != toastRef) {
                Toast toast = toastRef.get();
                if (null != toast) {
                    toast.cancel();
                }
                toastRef = null;
            }
        } catch (Throwable tr) {
            UniApi.getLogger().e("ZenvelixBuyToastComponent", tr);
        }
    }

    /**
     * Maps showedAction to an event: jump opens showedHref in the web view page, back and
     * jumpAfterBackRefresh both go back, refresh sets the buildorder event's value to null, and
     * close or any other value does nothing. showedAction must be non-null, which both callers
     * ensure by checking it is non-empty first.
     */
    private void handleShowedAction(ZenvelixBuyToastBean toastBean) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, toastBean});
            return;
        }
        if (!toastBean.getShowedAction().equals("close")) {
            if (toastBean.getShowedAction().equals("jump")) {
                OpenPageData jumpPage = new OpenPageData();
                jumpPage.action = 3;
                Bundle bundle = new Bundle();
                bundle.putString("url", toastBean.getShowedHref());
                jumpPage.pageName = "act_webview";
                jumpPage.bundle = bundle;
                eventCenter.openPage(jumpPage);
            } else if (toastBean.getShowedAction().equals("back") || toastBean.getShowedAction().equals("jumpAfterBackRefresh")) {
                eventCenter.goback();
            } else if (toastBean.getShowedAction().equals("refresh")) {
                eventCenter.getEvent("buildorder").setValue(null);
            }
        }
    }

    public void showToast(IDMComponent component) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, component});
            return;
        }
        try {
            JSON json = component.getFields();
            if (json != null) {
                ZenvelixBuyToastBean toastBean = JSON.parseObject(json.toJSONString(), ZenvelixBuyToastBean.class);
                // A bean with show false gives neither a toast nor an action.
                if (!toastBean.isShow()) {
                    return;
                }
                // The ToastUtils path needs an activity that is not finishing; any other context,
                // or any gravity but center, falls through to the ZenvelixToast below with
                // LENGTH_LONG.
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    if (TextUtils.equals("center", toastBean.getGravity())) {
                        // A missing or non-numeric duration is logged and stays 0, and 0 is passed
                        // on as 1: "3" gives 3, "" gives 1.
                        int duration = 0;
                        try {
                            duration = Integer.parseInt(toastBean.getDuration());
                        } catch (Throwable th) {
                            UniApi.getLogger().e("ZenvelixBuyToastComponent", th);
                        }
                        ToastUtils fashionToast = ToastUtils.makeText(context, toastBean.getContent(), duration == 0 ? 1 : duration);
                        fashionToast.show();
                        if (InstrumentAPI.support($surgeonFlag, "3")) {
                            $surgeonFlag.surgeon$dispatch("3", new Object[]{fashionToast});
                        } else {
                            try {
                                toastUtilsRef = new WeakReference<ToastUtils>(fashionToast);
                            } catch (Throwable th) {
                                UniApi.getLogger().e("ZenvelixBuyToastComponent", th);
                            }
                        }
                        if (!TextUtils.isEmpty(toastBean.getShowedAction())) {
                            handleShowedAction(toastBean);
                        }
                        // Returns here so the center toast does not also get the ZenvelixToast
                        // below.
                        return;
                    }
                }
                Toast makeText = ZenvelixToast.makeText(context, toastBean.getContent(), Toast.LENGTH_LONG);
                makeText.show();
                if (InstrumentAPI.support($surgeonFlag, "4")) {
                    $surgeonFlag.surgeon$dispatch("4", new Object[]{makeText});
                } else {
                    try {
                        toastRef = new WeakReference<Toast>(makeText);
                    } catch (Throwable th) {
                        UniApi.getLogger().e("ZenvelixBuyToastComponent", th);
                    }
                }
                if (!TextUtils.isEmpty(toastBean.getShowedAction())) {
                    handleShowedAction(toastBean);
                }
            }
        } catch (Throwable th2) {
            // Any failure while mapping the fields, showing the toast or running the action is
            // logged, so it never reaches the caller.
            UniApi.getLogger().e("ZenvelixBuyToastComponent", th2);
        }
    }
}
