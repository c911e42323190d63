/*
 * Reports a network request's lifecycle through BaseMonitor.report: startRequest opens a new
 * session and NetworkInfo and emits a 'commit' process event, and reportSuccess or reportFailure
 * later emit 'success' or 'failure' for the same identifyId, which report turns into an elapsed
 * duration. The outcome calls reuse the networkInfo from the latest startRequest.
 */
package com.alibaba.android.halo.monitor;

import com.alibaba.android.halo.monitor.bean.AlarmArg;
import com.alibaba.android.halo.monitor.bean.NetworkInfo;

import java.util.UUID;

import app.util.CharConcat;

/**
 * 用于有一定时间消耗的流程监控，自动计算起始阶段时间差进行上报
 */
public class AlarmMonitor extends BaseMonitor {

    private NetworkInfo networkInfo;

    public void startRequest(String networkName, String identifyId) {
        AlarmArg commitArg = AlarmArg.build("network-request", identifyId, "commit");
        // The new id is stored in the inherited sessionId, so every later report from this monitor
        // carries it.
        this.networkInfo = new NetworkInfo(networkName, "mock", sessionId = UUID.randomUUID().toString());
        // 仅创建渲染计算器，不保留引用
        new ComponentRenderCalculater();

        // Only 'render' and 'async' map to a point; for example 'render' gives 'page-render', and
        // any other name leaves it empty.
        String monitorPoint = "";
        switch (networkName){
            case "render":
                monitorPoint = "page-render";
                break;
            case "async":
                monitorPoint = "async-interaction";
                break;
        }

        AlarmArg alarmArg = AlarmArg.build(monitorPoint, "", "commit");
        report("performance", alarmArg);

        commitArg.setNetworkInfo(networkInfo);
        requireInit();
        report("process", commitArg);

    }

    public void reportSuccess(String identifyId, String page) {
        AlarmArg alarmArg = AlarmArg.build("network-request", identifyId, "success");
        alarmArg.setNetworkInfo(networkInfo, page);
        requireInit();
        report("process", alarmArg);
    }

    public void reportFailure(String identifyId, String page, String code, String description) {
        AlarmArg alarmArg = AlarmArg.build("network-request", identifyId, "failure", CharConcat.concatChar(code, '|', description));
        alarmArg.setNetworkInfo(networkInfo, page);
        requireInit();
        report("process", alarmArg);
    }
}
