/*
 * Holds the server-driven spm_jump login strategies and decides when a page transition should
 * trigger a login prompt. fetchSpmJumpStrategies loads and parses the strategies into a flat list
 * of from/to spm rules, and isPageJumpMatched records which rule matched. reportStrategyFatigue
 * then reports that strategy, keeps its trackArgs for the exposure and click tracking methods, and
 * refetches the list. All state lives in one process-wide instance.
 */
package com.taobao.trip.login.intercept;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.login.net.LoginStrategyNet;
import com.taobao.trip.login.net.ReportLoginStrategyFatigueNet;
import com.taobao.trip.login.utils.LoginTrackUtil;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import org.checkerframework.checker.nullness.qual.Nullable;

public class RedirectLoginStrategyController {

    /**
     * Tracking properties of the last reported strategy. reportStrategyFatigue sets them, and the
     * two report methods add them to tracking events.
     */
    public JSONObject trackArgs;


    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization guarantees it is built once.
     */
    private static class SingletonHolder {
        private static final RedirectLoginStrategyController INSTANCE = new RedirectLoginStrategyController();
    }

    private RedirectLoginStrategyController() {}

    public static RedirectLoginStrategyController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void reportStrategyPage(String spmPageName) {
        if (trackArgs != null) {
            LoginTrackUtil.trackExposureWithProps(UniApi.getUserTracker().getCurrentPageName(),
                    "Login_Strategy", spmPageName + ".activity.strategy", trackArgs);
        }
    }

    /**
     * Flattened rules, one per spmInfo entry, each tagged with its strategy's strategyId and
     * trackArgs. The list is mutated in place and never replaced.
     */
    private final JSONArray spmJumpList = new JSONArray();

    /**
     * 0 获取登录策略
     */
    public void fetchSpmJumpStrategies(@Nullable final FusionCallBack callBack) {
        // Clearing first means no page transition matches until the new response has been parsed.
        clearState();
        FusionCallBack callBack1 = new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage fusionMessage) {
                // A missing or non-object response returns here without notifying the caller's
                // callback.
                if (fusionMessage == null || !(fusionMessage.getResponseData() instanceof JSONObject)) {
                    return;
                }

                parseSpmJumpResponse(fusionMessage);
                if (callBack!=null) {
                    callBack.onFinish(fusionMessage);
                }
                super.onFinish(fusionMessage);
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                if (callBack!=null) {
                    callBack.onFailed(fusionMessage);
                }
                super.onFailed(fusionMessage);
            }
        };
        LoginStrategyNet.loadPageResources("spm_jump", callBack1);
    }

    /**
     * Page spm 命中策略的下标
     */
    private int matchedIndex = -1;


    /**
     * 1 看是不是接下去要弹出登录。
     */
    public boolean isPageJumpMatched(String leaveSpm, String enterSpm) {
        if (spmJumpList.size() == 0) {
            return false;
        }
        if (TextUtils.isEmpty(leaveSpm) || TextUtils.isEmpty(enterSpm)) {
            return false;
        }
        try {
            for (int i = 0; i < spmJumpList.size(); i++) {
                JSONObject spmJump = spmJumpList.getJSONObject(i);
                String fromSpm = spmJump.getString("fromSpm");
                String toSpm = spmJump.getString("toSpm");
                // A rule with both sides empty would match every transition, so it is ignored.
                if (TextUtils.isEmpty(fromSpm) && TextUtils.isEmpty(toSpm)) {
                    continue;
                }
                // An empty side acts as a wildcard and a set side is a prefix test. For example,
                // fromSpm a.b matches leaveSpm a.b.c, and with toSpm empty any entered page
                // matches. The first matching rule wins.
                boolean fromSpmMatched = TextUtils.isEmpty(fromSpm) || leaveSpm.startsWith(fromSpm);
                boolean toSpmMatched = TextUtils.isEmpty(toSpm) || enterSpm.startsWith(toSpm);
                if (fromSpmMatched && toSpmMatched) {
                    // Read later by reportStrategyFatigue; a later call that matches nothing
                    // leaves this value unchanged.
                    matchedIndex = i;
                    UniApi.getLogger().e("LoginStrategyNet", "matchPageTrack fromSpm:" + fromSpm + ", toSpm:" + toSpm);
                    return true;
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().e("LoginStrategyNet", e);
        }
        return false;
    }

    /**
     * 三. 上报弹出登录页疲劳度
     */
    public void reportStrategyFatigue() {
        // Nothing to report unless isPageJumpMatched has matched a rule since the last clearState.
        if (matchedIndex < 0) {
            return;
        }

        try {
            // Read before clearState, which empties spmJumpList. trackArgs is assigned after the
            // clear so the value survives for the tracking calls.
            JSONObject strategy = spmJumpList.getJSONObject(matchedIndex);
            clearState();
            trackArgs = strategy.getJSONObject("trackArgs");

            ReportLoginStrategyFatigueNet.Request request = new ReportLoginStrategyFatigueNet.Request();
            request.spm = "181.26962928.0.0";
            request.strategyId = strategy.getString("strategyId");
            request.result = true;
            MTopNetTaskMessage message = new MTopNetTaskMessage<ReportLoginStrategyFatigueNet.Request>(
                    request, ReportLoginStrategyFatigueNet.Response.class) {
                private static final long serialVersionUID = -6220815934554678871L;

                @Override
                public Object convertToNeedObject(Object data) {
                    if (data instanceof ReportLoginStrategyFatigueNet.Response) {
                        return ((ReportLoginStrategyFatigueNet.Response) data).getData();
                    }
                    return null;
                }
            };

            message.setFusionCallBack(new FusionCallBack() {
                @Override
                public void onFinish(FusionMessage fusionMessage) {
                    if (fusionMessage == null || !(fusionMessage.getResponseData() instanceof JSONObject)) {
                        return;
                    }
                    // Success and failure both refetch the rules, since clearState left the list
                    // empty; a non-object success response skips the refetch.
                    fetchSpmJumpStrategies(null);
                    super.onFinish(fusionMessage);
                }

                @Override
                public void onFailed(FusionMessage fusionMessage) {
                    fetchSpmJumpStrategies(null);
                    super.onFailed(fusionMessage);
                }
            });
            FusionBus.getInstance(StaticContext.getContext()).sendMessage(message);
        } catch (Exception e) {
            UniApi.getLogger().e("LoginStrategyNet", e);
        }
    }

    /**
     * Resets to the no-rules state: matching returns false and fatigue reporting does nothing
     * until new rules are parsed.
     */
    public void clearState() {
        spmJumpList.clear();
        matchedIndex = -1;
        trackArgs = null;
    }

    /**
     * 四. 上报登录行为
     */
    public void reportLoginClick(View view, String spm) {
        if (trackArgs != null) {
            LoginTrackUtil.uploadClickWithProps(view, "Login_Strategy", spm + ".activity.login", trackArgs);
            // Cleared after one upload, so only the first click after a strategy prompt is
            // attributed to it.
            trackArgs = null;
        }
    }

    /**
     * 0.1 解析登录策略
     */
    public void parseSpmJumpResponse(FusionMessage fusionMessage) {
        try {
            JSONObject result = (JSONObject) fusionMessage.getResponseData();
            // Expected shape is result.spm_jump.data, an array of strategies each with spmInfo,
            // strategyId and trackArgs. A missing inner level throws, and the catch logs it.
            if (result == null || result.getJSONObject("result") == null) {
                return;
            }
            JSONArray spmJumpStrategyData = result.getJSONObject("result")
                    .getJSONObject("spm_jump")
                    .getJSONArray("data");

            // Each spmInfo entry is tagged with its strategy's id and trackArgs, so a matched rule
            // carries what reportStrategyFatigue needs. Strategies without spmInfo add nothing,
            // and an exception midway leaves the rules added so far.
            spmJumpList.clear();
            for (int i = 0; i < spmJumpStrategyData.size(); i++) {
                JSONObject strategy = spmJumpStrategyData.getJSONObject(i);
                JSONArray spmInfo = strategy.getJSONArray("spmInfo");
                String strategyId = strategy.getString("strategyId");
                JSONObject trackArgs = strategy.getJSONObject("trackArgs");

                if (spmInfo != null) {
                    for (int j = 0; j < spmInfo.size(); j++) {
                        JSONObject spmMatchInfo = spmInfo.getJSONObject(j);
                        spmMatchInfo.put("strategyId", strategyId);
                        spmMatchInfo.put("trackArgs", trackArgs);
                        spmJumpList.add(spmMatchInfo);
                    }
                }
            }
        } catch (Exception ex) {
            UniApi.getLogger().e("LoginStrategyNet", ex);
        }
    }
}
