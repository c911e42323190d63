/*
 * Carries out page-open requests on one Activity: handleOpenPage reads the action code in
 * OpenPageData and either finishes the Activity with a result, routes to a named page through the
 * UniApi navigator, or starts an implicit intent. The static factories build route requests
 * (action 3) with a request code of -1 unless one is given, which handleOpenPage treats as opening
 * without waiting for a result.
 */
package com.taobao.trip.crossbusiness.main.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.eventcenter.OpenPageData;

import mivevan.android.uniapi.UniApi;

import app.util.StringPair;

public class OpenPageManager {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Target of every navigation, result and finish call made by this manager.
     */
    private Activity activity;
    public OpenPageManager(Activity activity) {
        this.activity = activity;
    }

    public void handleOpenPage(OpenPageData data) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, data});
            return;
        }
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, data});
            return;
        }
        // data must be non-null; action codes other than 2, 3 and 4 fall through and do nothing.
        int action = data.action;
        if (action == 2) { // Finish
            int resultCode = data.resultCode;
            Bundle bundle = data.bundle;
            Intent intent = new Intent();
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // A result code of -10 skips setResult, so the Activity finishes with whatever result
            // was set before.
            if (resultCode != -10) {
                activity.setResult(resultCode, intent);
            }
            activity.finish();
        } else if (action == 3) { // Route
            Bundle bundle = data.bundle;
            String pageName = data.pageName;
            // An empty page name, or a web view request whose bundle lacks a non-empty url, opens
            // nothing.
            if (!TextUtils.isEmpty(pageName)) {
                if ("act_webview".equals(pageName)) {
                    if (bundle != null && !TextUtils.isEmpty(bundle.getString("url"))) {
                        // Only a non-negative request code asks for a result; the factories'
                        // default of -1 takes the plain openPage branch.
                        if (data.requestCode >= 0) {
                            UniApi.getNavigator().openPageForResult(activity, "page://act_webview", bundle, data.requestCode);
                        } else {
                            UniApi.getNavigator().openPage(activity, "page://act_webview", bundle);
                        }
                    }
                } else {
                    if (data.requestCode >= 0) {
                        UniApi.getNavigator()
                                .openPageForResult(activity,
                                        StringPair.concatPair("page://", pageName), bundle,
                                        data.requestCode);
                    } else {
                        UniApi.getNavigator().openPage(activity, "page://" + pageName, bundle);
                    }
                }
            }
        } else if (action == 4) { // Intent
            // The intent carries only the action and URI; data.bundle is not attached in this
            // branch.
            Intent intent = new Intent();
            intent.setAction(data.intentAction);
            intent.setData(data.intentUri);
            activity.startActivityForResult(intent, data.requestCode);
        }
    }

    public static OpenPageData open(String pageName, Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (OpenPageData) surgeon.surgeon$dispatch("5",
                    new Object[] { pageName, bundle });
        }
        return createOpenPageData(pageName, bundle, -1);
    }

    public static OpenPageData createOpenPageData(String pageName, Bundle bundle, int requestCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (OpenPageData) surgeon.surgeon$dispatch("6",
                    new Object[] { pageName, bundle, requestCode });
        }
        OpenPageData data = new OpenPageData();
        data.action = 3;
        data.bundle = bundle;
        data.pageName = pageName;
        data.requestCode = requestCode;
        return data;
    }

    public static OpenPageData createWebViewData(String url) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (OpenPageData) surgeon.surgeon$dispatch("3", new Object[] { url });
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        return createOpenPageData("act_webview", bundle, -1);
    }

}
