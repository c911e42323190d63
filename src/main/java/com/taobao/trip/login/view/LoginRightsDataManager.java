/*
 * Keeps one shared cache of the login rights data fetched under the page-resource key
 * new_diff_rights. requestRights asks LoginStrategyNet for that resource. When the response is a
 * JSONObject, parseRightsData rebuilds the cached title URL, picture URL, coupons and tracking
 * arguments before the caller's callback runs. getLevelSuffix and getTrackArgs read this cache, so
 * their answers reflect the last JSONObject response.
 */
package com.taobao.trip.login.view;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.login.model.LoginLevelRightsModel;
import com.taobao.trip.login.net.LoginStrategyNet;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.List;

public class LoginRightsDataManager {

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * creates the instance exactly once, even across threads.
     */
    private static class SingletonHolder {
        private static final LoginRightsDataManager instance = new LoginRightsDataManager();
    }

    public static LoginRightsDataManager getInstance() {
        return SingletonHolder.instance;
    }

    protected String rightsTitleUrl;
    protected String rightsPicUrl;
    /**
     * The list is final and is cleared and refilled in place on each parse rather than replaced.
     */
    protected final List<LoginLevelRightsModel.ActivityDTO.CouponDTO> coupons = new ArrayList<>();
    private JSONObject trackArgs;

    public void requestRights(FusionCallBack callBack) {
        LoginStrategyNet.loadPageResources("new_diff_rights", new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage fusionMessage) {
                // A response that is null or not a JSONObject is dropped. The cache is left as it
                // was, and the caller's callback receives neither onFinish nor onFailed.
                if (fusionMessage != null && fusionMessage.getResponseData() instanceof JSONObject) {
                    // Parsing runs before the caller's onFinish, so the caller can read the
                    // refreshed cache inside its callback.
                    parseRightsData((JSONObject) fusionMessage.getResponseData());
                    if (callBack != null) {
                        callBack.onFinish(fusionMessage);
                    }
                    super.onFinish(fusionMessage);
                }
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                if (callBack != null) {
                    callBack.onFailed(fusionMessage);
                }
                super.onFailed(fusionMessage);
            }
        });
    }

    private void parseRightsData(JSONObject data) {
        // The cache is cleared before parsing, so old and new values never mix. If parsing throws
        // partway, the cache keeps only what was added before the exception.
        clearData();

        if (data != null) {
            try {
                JSONObject resultObject = data.getJSONObject("result");
                JSONObject obj = resultObject.getJSONObject("new_diff_rights");
                String levelJsonStr = obj.toJSONString();
                LoginLevelRightsModel model = JSON.parseObject(levelJsonStr, LoginLevelRightsModel.class);

                // The title URL, picture URL and tracking arguments come only from entry 0, and
                // only if it has an activity. Coupons are gathered from every entry. For example,
                // two entries holding 2 and 1 coupons leave 3 in the list.
                for (int i = 0; i < model.data.size(); i++) {
                    LoginLevelRightsModel.ResultDTO result = model.data.get(i);
                    LoginLevelRightsModel.ActivityDTO activity = result.activity;
                    if (activity != null) {
                        if (i == 0) {
                            rightsTitleUrl = activity.rightsTitleUrl;
                            rightsPicUrl = activity.rightsPicUrl;
                            this.trackArgs = result.trackArgs;
                        }
                        if (activity.crmModel != null) {
                            coupons.addAll(activity.crmModel);
                        }
                    }
                }
            } catch (Exception e) {
                UniApi.getLogger().e("LoginLevelRightsManager", e);
            }
        }
    }

    private void clearData() {
        coupons.clear();
        rightsTitleUrl = null;
        rightsPicUrl = null;
        trackArgs = null;
    }

    /**
     * Grades how much rights content is cached. Any coupon gives _2, otherwise a non-empty picture
     * URL gives _1, otherwise _0. A response that failed to parse therefore yields _0.
     */
    public String getLevelSuffix() {
        if (coupons.size() > 0) {
            return "_2";
        } else if (!TextUtils.isEmpty(rightsPicUrl)) {
            return "_1";
        } else {
            return "_0";
        }
    }

    public JSONObject getTrackArgs() {
        return trackArgs;
    }
}
