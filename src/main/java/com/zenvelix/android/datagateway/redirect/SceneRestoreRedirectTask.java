/*
 * Asks a server at launch for a URL that restores the user's previous scene, then opens it.
 * executeTask reduces the response to a single restoreUrl and answers the callback once, either
 * with a redirect or with no redirect. redirectNewPage takes a jump object with a restoreUrl key,
 * the shape executeTask builds. It opens a web URL directly, or, for an app-scheme link, the
 * link's url query parameter.
 */
package com.zenvelix.android.datagateway.redirect;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.datagateway.net.SceneRestoreNet;
import com.zenvelix.android.datagateway.utils.GatewayTrackUtils;
import com.zenvelix.android.datagateway.utils.IntentParserUtils;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.Map;

/**
 * 远端二跳路由
 */
public class SceneRestoreRedirectTask extends BaseRedirectTask {
    @Override
    public int getTaskPrority() {
        // Constant 0, against 1 in LoginStrategyRedirectTask.
        return 0;
    }

    @Override
    public void executeTask(Context context, @NonNull final RedirectTaskCallback onRedirectTaskCallback) {
        SceneRestoreNet.requestByLauncher(new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage message) {
                super.onFinish(message);
                try {
                    if (message.getResponseData() instanceof JSONObject) {
                        // A response without a data object throws here, and the catch below turns
                        // that into a no-redirect answer.
                        String restoreUrl = ((JSONObject) message.getResponseData()).getJSONObject("data").getString("restoreUrl");
                        if (TextUtils.isEmpty(restoreUrl)) {
                            onRedirectTaskCallback.onNeedNotRedirect();
                        } else {
                            // Only restoreUrl is passed on, in a fresh object, not the whole
                            // response.
                            JSONObject data = new JSONObject();
                            data.put("restoreUrl", restoreUrl);
                            onRedirectTaskCallback.onNeedRedirect(data);
                            GatewayTrackUtils.trackRemoteRouter("", restoreUrl);
                        }
                    } else {
                        onRedirectTaskCallback.onNeedNotRedirect();
                    }
                } catch (Exception e) {
                    UniApi.getLogger().e("RedirectTask", e);
                    onRedirectTaskCallback.onNeedNotRedirect();
                }
            }

            @Override
            public void onFailed(FusionMessage message) {
                super.onFailed(message);
                // The failure is tracked with its error message, then answered as no redirect.
                GatewayTrackUtils.trackRemoteRouterFail(message.getErrorMsg());
                onRedirectTaskCallback.onNeedNotRedirect();
            }
        });
    }

    @Override
    public void redirectNewPage(Context context, JSONObject jump) {
        if (jump == null) {
            return;
        }
        String restoreUrl = jump.getString("restoreUrl");
        if (!TextUtils.isEmpty(restoreUrl)) {
            // Both http and https URLs open as given. A URL matching neither prefix opens nothing,
            // and no prefix can match both branches.
            if (restoreUrl.startsWith("http")) {
                UniApi.getNavigator().openPage(context, restoreUrl, null);
            }

            if (restoreUrl.startsWith("taobaotravel")) {
                // The app-scheme link itself is never opened. The page opened is the value under
                // url in its parsed query, and a link without url is tracked as invalid.
                Map<String, String> map = IntentParserUtils.parseQuery(restoreUrl);
                if (!map.containsKey("url")) {
                    GatewayTrackUtils.trackRemoteRouterFail("SceneRestoreNet return invalid url");
                    return;
                }
                UniApi.getNavigator().openPage(context, map.get("url"), null);

            }
        }
    }
}
