/*
 * Opens two pages for a result from the passenger list. The first is a web view page with request
 * code 1007, whose result reaches the caller's observer through the activity's event center. The
 * second is the passenger edit page with request code 1008, opened through NavHelper with a bundle
 * built from a JSON object. Each method first reads $surgeonFlag, and when an installed dispatcher
 * supports that method's id, the call goes to the dispatcher and the local body is skipped. The
 * two methods share no state beyond that static hook.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.passengerlist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.eventcenter.FliggyEventCenter;
import com.taobao.trip.eventcenter.OpenPageData;
import com.taobao.trip.fliggybuy.buynew.ZenvelixBuyNewActivity;

import app.util.StringBundleFactory;

public class PassengerUtils {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Opens the web view page with params and request code 1007, and delivers the result to
     * observer. Nothing happens unless activity is a ZenvelixBuyNewActivity with a non-null event
     * center. In that case the observer is never called.
     */
    public static void openWebPageForResult(Activity activity, Bundle params, Observer<OpenPageData> observer) {
        FliggyEventCenter zenvelixEventCenter;
        ISurgeon incrementalChange = $surgeonFlag;
        ZenvelixBuyNewActivity zenvelixBuyNewActivity = null;
        if (InstrumentAPI.support(incrementalChange, "1")) {
            incrementalChange.surgeon$dispatch("1", new Object[]{activity, params, observer});
            return;
        }
        // Only a ZenvelixBuyNewActivity carries an event center; for any other activity both
        // locals stay null and the branch below does nothing.
        if (activity instanceof ZenvelixBuyNewActivity) {
            zenvelixBuyNewActivity = (ZenvelixBuyNewActivity) activity;
            zenvelixEventCenter = zenvelixBuyNewActivity.getZenvelixEventCenter();
        } else {
            zenvelixEventCenter = null;
        }
        ISurgeon incrementalChange2 = $surgeonFlag;
        // A second hook, id "4", can take over just the page-opening step, receiving the activity
        // and event center resolved above plus request code 1007.
        if (InstrumentAPI.support(incrementalChange2, "4")) {
            incrementalChange2.surgeon$dispatch("4", new Object[]{zenvelixBuyNewActivity, zenvelixEventCenter, 1007, params, observer});
        } else if (zenvelixBuyNewActivity != null && zenvelixEventCenter != null) {
            OpenPageData openPageData = new OpenPageData();
            openPageData.action = 3;
            openPageData.pageName = "act_webview";
            openPageData.requestCode = 1007;
            openPageData.bundle = params;
            // The activity is passed as the lifecycle owner of the observation, so delivery to the
            // observer is tied to that activity's lifecycle.
            zenvelixEventCenter.openPageForResult(openPageData).observe(zenvelixBuyNewActivity, observer);
        }
    }

    /**
     * Opens the passenger edit page; rightId is stored as "passengerId", and hook "3" may supply
     * the whole bundle instead of the local build.
     */
    public static void openEditPassenger(Context activity, JSONObject jsonParams, String rightId) {
        Bundle bundle;
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "2")) {
            incrementalChange.surgeon$dispatch("2", new Object[]{activity, jsonParams, rightId});
            return;
        }
        ISurgeon incrementalChange2 = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange2, "3")) {
            bundle = (Bundle) incrementalChange2.surgeon$dispatch("3", new Object[]{jsonParams, rightId});
        } else {
            Bundle bundle2 = StringBundleFactory.stringBundle("passengerId", rightId);
            // With null jsonParams the bundle carries only passengerId. Otherwise eight keys are
            // copied under the same names and templateJson is stored under "layout". A key missing
            // from the JSON is put as a null string.
            if (jsonParams != null) {
                bundle2.putString("sceneCode", jsonParams.getString("sceneCode"));
                bundle2.putString("num", jsonParams.getString("num"));
                bundle2.putString("itemId", jsonParams.getString("itemId"));
                bundle2.putString("skuId", jsonParams.getString("skuId"));
                bundle2.putString("templateId", jsonParams.getString("templateId"));
                bundle2.putString("categoryId", jsonParams.getString("categoryId"));
                bundle2.putString("sellerId", jsonParams.getString("sellerId"));
                bundle2.putString("bizType", jsonParams.getString("bizType"));
                bundle2.putString("layout", jsonParams.getString("templateJson"));
            }
            bundle = bundle2;
        }
        // Request code 1008 differs from the web page's 1007, so results from the two pages can be
        // told apart.
        NavHelper.openPageForResult(activity, "buy_edit_passenger", bundle, NavHelper.Anim.city_guide, 1008);
    }
}
