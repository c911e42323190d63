/*
 * Answers the checkAppInstalled bridge call synchronously by parsing the caller's JSON and
 * returning the installed field it carries.
 */
package com.kwad.components.core.webview.jshandler.system;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.base.BaseJsonModel;

import org.json.JSONObject;

/**
 * 检查应用是否安装
 */
public final class CheckAppInstalledHandler extends com.kwad.components.core.webview.jshandler.SyncBridgeHandler {

  @Override
  public String call(String params) {
    // Any failure, such as params that are not valid JSON, is swallowed, and the call then returns
    // null.
    try {
      AppInstalledResult result = new AppInstalledResult();
      result.parseJson(new JSONObject(params));
      return result.installed;
    } catch (Throwable ignored) {
    }
    return null;
  }

  @KsJson
  public static class AppInstalledResult extends BaseJsonModel {
    public String installed;
  }

  @NonNull
  @Override
  public String getKey() {
    return "checkAppInstalled";
  }
}
