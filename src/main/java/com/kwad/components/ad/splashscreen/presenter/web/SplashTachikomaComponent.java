/*
 * A Tachikoma bridge listener used only for reporting. Non-empty event and error names are
 * compared with the event type AdMatrixHelper gives for the ad template, and only a match is
 * recorded to SplashMonitor along with its info string. Empty and non-matching names are dropped.
 */
package com.kwad.components.ad.splashscreen.presenter.web;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.components.ad.splashscreen.monitor.SplashMonitor;
import com.kwad.components.core.webview.tachikoma.TkBridgeHelper;
import com.kwad.sdk.core.response.helper.AdMatrixHelper;

/**
 * 监听Tachikoma事件，只是为上报功能服务
 */
public final class SplashTachikomaComponent extends TkBridgeHelper {

  public SplashTachikomaComponent(Context context, int width, int height) {
    super(context, width, height);
  }

  @Override
  public void onWebEvent(String name, String info) {
    if (TextUtils.isEmpty(name)) {
      return;
    }

    if (name.equals(AdMatrixHelper.getWebEventType(getAdTemplate()))) {
      SplashMonitor.getInstance().recordWebEvent(getAdTemplate(), info);
    }
  }

  @Override
  public void onWebError(String name, String info) {
    if (TextUtils.isEmpty(name)) {
      return;
    }

    if (name.equals(AdMatrixHelper.getWebEventType(getAdTemplate()))) {
      SplashMonitor.getInstance().recordWebError(getAdTemplate(), info);
    }
  }
    public java.lang.Object getAdTemplate() { return null; }
}
