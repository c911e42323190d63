/*
 * Shows or hides a loading indicator over the hosting Activity for the "open_loading_view" and
 * "close_loading_view" bridge calls, on the main thread. execute picks one UIHelper per plugin
 * instance the first time it is needed. It prefers the helper the Activity supplies through
 * IUIHelperProvider and otherwise builds a CustomLoadingHelper. That helper is reused across
 * calls, so a close dismisses what an earlier open on the same instance showed.
 */
package mivevan.android.jsbridge.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.auto.service.AutoService;

import mivevan.android.appcompat.UIHelper;
import mivevan.android.appcompat.fliggydesign.loading.CustomLoadingHelper;
import mivevan.android.jsbridge.JsApiPlugin;
import mivevan.android.jsbridge.JsBridgeLogger;
import mivevan.android.jsbridge.JsCallBackContext;
import mivevan.android.jsbridge.annotations.JsApiMetaData;
import mivevan.android.unicorn.interfaces.IUIHelperProvider;

/**
 * loading view jsBridge.
 */
@JsApiMetaData(method = {"open_loading_view", "close_loading_view"}, runOnMainThread = true, securityLevel = 0)
@AutoService(JsApiPlugin.class)
public class LoadingView extends JsApiPlugin {

    // Set lazily on the first call with an Activity context and kept for later calls on this
    // instance.
    private UIHelper uiHelper;

    @Override
    public boolean execute(String action, JSONObject param, JsCallBackContext context) {
        // A non-Activity context is reported as error "-1" and nothing is shown or dismissed.
        if (!(mContext instanceof Activity)) {
            context.error("-1", "context不是Activity类型", true);
            return true;
        }

        if (uiHelper == null) {
            if (mContext instanceof IUIHelperProvider) {
                uiHelper = ((IUIHelperProvider) mContext).getUIHelper();
            } else {
                uiHelper = new CustomLoadingHelper((Activity) mContext);
            }
        }

        if ("open_loading_view".equals(action)) {
            if (uiHelper != null) {

                // Only the built-in CustomLoadingHelper gets the city code and ad code variants; a
                // provider-supplied helper always shows the plain dialog.
                if (uiHelper instanceof CustomLoadingHelper) {
                    CustomLoadingHelper customLoadingHelper = (CustomLoadingHelper) uiHelper;
                    String userCode = null;
                    int adcode = -1;
                    // A parse failure is only logged, leaving userCode null and adcode -1, so the
                    // plain dialog is shown.
                    try {
                        userCode = param.getString("city_code");
                        adcode = param.getIntValue("ad_code");
                    } catch (Exception e) {
                        JsBridgeLogger.error("LoadingView", e.getMessage(), e);
                    }
                    // A non-empty city_code takes priority. For example, city_code "" with ad_code
                    // 5 uses the ad code, while ad_code 0 or below falls back to the plain dialog.
                    if (!TextUtils.isEmpty(userCode)) {
                        customLoadingHelper.showCityCodeLoading(userCode);
                    } else if (adcode > 0) {
                        customLoadingHelper.showAdCodeLoading(adcode);
                    } else {
                        uiHelper.showLoadingDialog();
                    }
                } else {
                    uiHelper.showLoadingDialog();
                }

            }
        } else if ("close_loading_view".equals(action)) {
            uiHelper.dismissDialog();
        }
        // Success is reported after either action once the Activity check has passed.
        context.success();
        return true;
    }
}
