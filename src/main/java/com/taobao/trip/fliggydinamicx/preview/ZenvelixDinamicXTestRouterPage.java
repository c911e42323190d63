/*
 * Routing page that reads its launch URI, hands it to either a DinamicX template preview or the
 * devtools debugger, and closes itself within onCreate. A URI containing templateMock opens the
 * preview. Otherwise a URI containing dx_debugger starts devtools by reflection. An empty URI, or
 * one with neither marker, does nothing.
 */
package com.taobao.trip.fliggydinamicx.preview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.taobao.android.dinamicx.DinamicXEngine;
import com.taobao.android.preview.DXPreviewUtil;
import com.taobao.trip.common.app.BaseActivity;

import mivevan.android.uniapi.UniApi;

/**
 * 1. 业务模板开发 mock真机调试
 */
public class ZenvelixDinamicXTestRouterPage extends BaseActivity {
    private final static String TAG = "ZenvelixDinamicXTestRouterPage";

    /**
     * Reflection lets the page build without the devtools library. A missing class or a failed
     * launch is only logged, and nothing is launched when the engine has no application context.
     */
    private void launchDevToolsIfExists(@NonNull String url) {
        try {
            Class<?> initClazz = Class.forName("com.taobao.android.dinamicx.devtools.DevtoolsInitializer");

            Context context = DinamicXEngine.getApplicationContext();
            if (context != null) {
                initClazz.getMethod("launch", Context.class, String.class).invoke(null, context, url);
            }
        } catch (Throwable ex) {
            UniApi.getLogger().w(TAG, ex);
        }

    }

    private void router() {
        String url = getIntent().getDataString();

        if (TextUtils.isEmpty(url)) {
            return;
        }
        // templateMock is checked first, so a URI that contains both markers goes to the preview.
        if (url.contains("templateMock")) {
            DXPreviewUtil.showPreview(this, url);
            UniApi.getLogger().d(TAG, "DX组件平台预览");
        } else if (url.contains("dx_debugger")) {
            launchDevToolsIfExists(url);
            UniApi.getLogger().d(TAG, "DX真机预览预览");
        }

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        router();
        // finish runs straight after routing, so the page never stays open, whatever the route
        // did.
        finish();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public String getPageSpmCnt() {
        return "181.666666.0.0";
    }
}
