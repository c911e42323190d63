/*
 * Decides whether a launch should redirect into the login flow. When the user is logged out,
 * executeTask first blocks for up to two seconds while rights data and jump strategies load. It
 * then asks the server for a login strategy, but only for a logged-out user on the first recorded
 * day, and answers the callback exactly once: with the returned module when it says login=true,
 * otherwise with no redirect. redirectNewPage takes a jump object and starts login with it only
 * while the home activity is on top.
 */
package com.zenvelix.android.datagateway.redirect;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.login.intercept.RedirectLoginStrategyController;
import com.taobao.trip.login.view.LoginRightsDataManager;

import mivevan.android.context.RunningPageStack;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.tracker.TrackConvertUtils;
import mivevan.android.uniapi.UniApi;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.util.SingleEntryMapFactory;

/**
 * 登录决策跳转任务
 */
public class LoginStrategyRedirectTask extends BaseRedirectTask {
    @Override
    public int getTaskPrority() {
        // Constant 1, against 0 in SceneRestoreRedirectTask.
        return 1;
    }

    @Override
    public void executeTask(Context context, @NonNull final RedirectTaskCallback executeCallback) {
        // 未登录时先等待用户权益数据和跳转策略数据，最多等待 2 秒
        if (!UniApi.getLogin().isLogin()) {
            // Starts at two because each of the two requests below counts down once, whether it
            // finishes or fails, so the wait ends as soon as both have answered.
            final CountDownLatch latch = new CountDownLatch(2);
            UniApi.getLogger().d("RedirectTask", "executeTask: " + System.currentTimeMillis());
            LoginRightsDataManager.getInstance().requestRights(new FusionCallBack() {
                @Override
                public void onFinish(FusionMessage message) {
                    latch.countDown();
                }
                @Override
                public void onFailed(FusionMessage message) {
                    latch.countDown();
                }
            });

            RedirectLoginStrategyController.getInstance().fetchSpmJumpStrategies(new FusionCallBack() {
                @Override
                public void onFinish(FusionMessage message) {
                    latch.countDown();
                }
                @Override
                public void onFailed(FusionMessage message) {
                    latch.countDown();
                }
            });

            try {
                // Blocks the calling thread. The boolean result is not checked, so after a timeout
                // the code goes on even if a request has not answered; if the strategy fetch takes
                // 5 s, execution still resumes at 2 s.
                latch.await(2, TimeUnit.SECONDS);
            } catch (Exception e) {
                UniApi.getLogger().e("RedirectTask", e);
            }
            UniApi.getLogger().d("RedirectTask", "finish executeTask: " + System.currentTimeMillis());
        }


        // Runs after the wait and re-checks login itself, so the strategy request is made only for
        // a user who is still logged out on the first recorded day.
        if (getIsNewUserAndFirstDay(context)) {
            UniApi.getTracker().trackCommitEvent("LoginABTestRequest", null, TrackConvertUtils.queryToEncodedMap(""));
            LoginStrategyNet.request(context, new FusionCallBack() {
                @Override
                public void onFinish(FusionMessage message) {
                    super.onFinish(message);
                    try {
                        JSONObject responseData = (JSONObject) message.getResponseData();
                        if (responseData != null && responseData.getJSONObject("module") != null) {
                            JSONObject module = responseData.getJSONObject("module");
                            Map<String, String> track = new HashMap<String, String>();
                            // Every module field is copied as a string into the tracking map, so
                            // the response event carries the whole answer.
                            for (String key : module.keySet()) {
                                String value = module.getString(key);
                                track.put(key, value);
                            }
                            UniApi.getTracker().trackCommitEvent("LoginABTestResponse", null, track);
                            // Only a login value of true, in any letter case, redirects. The
                            // return skips the no-redirect call below, so the callback gets
                            // exactly one answer.
                            if ("true".equalsIgnoreCase(module.getString("login"))) {
                                executeCallback.onNeedRedirect(module);
                                return;
                            }
                        } else {
                            UniApi.getTracker().trackCommitEvent("LoginABTestResponse", null, TrackConvertUtils.queryToEncodedMap("requstFail=1"));
                        }
                    } catch (Throwable e) {
                        // A cast or parse failure is only logged and then falls through to the
                        // no-redirect answer.
                        UniApi.getLogger().d("RedirectTask", "request: " + e.getMessage());
                    }
                    executeCallback.onNeedNotRedirect();
                }
                @Override
                public void onFailed(FusionMessage message) {
                    UniApi.getTracker().trackCommitEvent("LoginABTestResponse", null, TrackConvertUtils.queryToEncodedMap("requstFail=1"));
                    executeCallback.onNeedNotRedirect();
                }
            });
        } else {
            executeCallback.onNeedNotRedirect();
        }
    }

    @Override
    public void redirectNewPage(Context context, JSONObject jump) {
        // Login starts only when a jump was given and the home activity is on top; otherwise the
        // result event reports -1.
        if (jump != null && isLauncherPage()) {
            Bundle bundle = new Bundle();
            // The whole jump object travels to the login call as a JSON string under this bundle
            // key.
            bundle.putString("zenvelixLoginStrategyInfo", jump.toJSONString());
            UniApi.getLogin().login(true, bundle);
        } else {
            // 未跳转时上报结果
            UniApi.getTracker().trackCommitEvent("LoginABTestResult", null, SingleEntryMapFactory.newSingleMap("loginResult", "-1"));
        }
    }

    private boolean isLauncherPage() {
        Activity topActivity = RunningPageStack.getTopActivity();
        // Compares the exact class name, so a subclass of the home activity, or any other
        // activity, does not count.
        return topActivity != null && TextUtils.equals(topActivity.getClass().getName(), "com.taobao.trip.home.HomeActivity");
    }

    /*
     * 判断是否为未登录用户，且处于首次记录日期的当天
     */
    private boolean getIsNewUserAndFirstDay(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
            String firstDownloadDate = sharedPreferences.getString("firstDownloadDate", null);
            String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            // The date is written only when it is missing or equals today, so the first recorded
            // date is kept. If the first run is on day D, D is stored and later runs on D return
            // true; from day D+1 on, D never matches and this returns false.
            if (firstDownloadDate == null || TextUtils.equals(currentDate, firstDownloadDate)) {
                // commit writes synchronously, so the date is stored before the result is
                // returned.
                sharedPreferences.edit().putString("firstDownloadDate", currentDate).commit();

                // 已登录用户不参与
                return UniApi.getLogin().isLogin() ? false : true;
            } else {
                return false;
            }
        } catch (Throwable e) {
            UniApi.getLogger().e("RedirectTask", "isNewUserAndFirstDay: " + e.getMessage());
        }
        // Any failure, such as reading preferences, yields false, so no strategy request is made.
        return false;
    }
}
