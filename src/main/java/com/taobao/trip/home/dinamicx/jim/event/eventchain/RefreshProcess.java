/*
 * Runs one group of refresh rules in order, taking each step's processor from the shared
 * RefreshProcessCollection. For each rule, fetchData hands the fetch to the first fetch processor
 * that accepts it. On success, the callback runs the first accepting action processor on the
 * container model named by the rule, then the first accepting response processor, and then moves
 * on to the next rule. A failed fetch, an empty fetchUrl or chainType, or a collected engine ends
 * the chain.
 */
package com.taobao.trip.home.dinamicx.jim.event.eventchain;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.home.dinamicx.jim.event.eventchain.processor.ActionDataProcess;
import com.taobao.trip.home.dinamicx.jim.event.eventchain.processor.FetchDataCallback;
import com.taobao.trip.home.dinamicx.jim.event.eventchain.processor.FetchDataProcess;
import com.taobao.trip.home.dinamicx.jim.event.eventchain.processor.ResponseProcess;

import app.util.ErrorLogWithLogger;
import mivevan.android.uniapi.UniApi;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * action执行链
 */
public class RefreshProcess {
    private DXRuntimeContext context;
    /**
     * Weak reference shared with the handler; the callback reads it again after the fetch, since
     * the engine may be gone by then.
     */
    WeakReference<DXContainerEngine> engineRef;
    private List<RefreshRuleInfo> ruleInfos;
    /**
     * Position of the next rule to run; it only grows, so each rule runs at most once per process.
     */
    private int index;
    private RefreshProcessCollection processCollection;

    public RefreshProcess(DXRuntimeContext context, WeakReference<DXContainerEngine> engineRef, RefreshProcessCollection processCollection, List<RefreshRuleInfo> ruler) {
        this.context = context;
        this.engineRef = engineRef;
        this.processCollection = processCollection;

        this.ruleInfos = ruler;
        this.index = 0;
    }

    public void processNext() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1",new Object[]{this});
            return;
        }
        if (ruleInfos == null || index >= ruleInfos.size()) {
            return;
        }

        try {
            RefreshRuleInfo info = ruleInfos.get(index);
            // Advancing before the fetch means that when processResponse calls processNext from
            // the callback, it lands on the following rule instead of repeating this one.
            this.index++;
            fetchData(info);
        } catch (Exception e) {
            UniApi.getLogger().e("RefreshProcess", e);
        }
    }

    private void fetchData(RefreshRuleInfo info) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2",new Object[]{this,info});
            return;
        }
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3",new Object[]{this,info});
            return;
        }
        FetchDataCallback callback = new RuleFetchCallback(this, info);
        DXContainerEngine engine = engineRef.get();
        // Returning here ends the chain, because only a successful fetch leads back to
        // processNext.
        if (engine == null) {
            return;
        }

        if (TextUtils.isEmpty(info.fetchUrl)) {
            return;
        }

        int i = 0;
        // Processors are tried in list order, and the first one that returns true claims the rule;
        // later ones are not consulted.
        for (; i < processCollection.getFetchProcesses().size(); i++) {
            FetchDataProcess process = processCollection.getFetchProcesses().get(i);
            if (process.fetchData(context, info, engine, callback)) {
                break;
            }
        }
    }

    private void processAction(RefreshRuleInfo info, DXContainerModel model, JSONObject data) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4",new Object[]{this,info,model,data});
            return;
        }
        // A rule with no actionType skips the action step but still reaches processResponse from
        // the callback.
        if (TextUtils.isEmpty(info.actionType)) {
            return;
        }

        int i = 0;
        for (; i < processCollection.getActionProcesses().size(); i++) {
            ActionDataProcess process = processCollection.getActionProcesses().get(i);
            if (process.processData(context, info, model, data)) {
                break;
            }
        }
    }

    private void processResponse(RefreshRuleInfo info) {

        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5",new Object[]{this,info});
            return;
        }
        DXContainerEngine engine = engineRef.get();
        if (engine == null) {
            return;
        }

        // An empty chainType stops here without calling processNext. Because the handler closes a
        // group at the first rule whose chainType is not "eventChain", an empty value can only
        // mark a group's last rule.
        if (TextUtils.isEmpty(info.chainType)) {
            return;
        }


        int i = 0;
        for (; i < processCollection.getResponseProcesses().size(); i++) {
            ResponseProcess process = processCollection.getResponseProcesses().get(i);
            if (process.processResponse(this.context, info, engine)) {
                break;
            }
        }

        // Starts the next rule of the same group from inside this callback.
        processNext();
    }

    // 数据请求回调：成功后执行action与响应处理
    private static class RuleFetchCallback implements FetchDataCallback {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Strong reference, so the process and its remaining rules stay reachable while a fetch
         * processor holds this callback.
         */
        final RefreshProcess process;
        final RefreshRuleInfo info;

        RuleFetchCallback(RefreshProcess process, RefreshRuleInfo info) {
            this.process = process;
            this.info = info;
        }

        @Override
        public void onSuccess(JSONObject dataJson) {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1",new Object[]{this,dataJson});
                return;
            }
            DXContainerEngine engine = process.engineRef.get();
            if (engine == null || dataJson == null) {
                return;
            }

            // The model is looked up by modelId at callback time and may be null; it is passed to
            // the action processors as is.
            DXContainerModel model = engine.getDXCModelByID(info.modelId);
            process.processAction(info, model, dataJson);
            process.processResponse(info);
        }

        @Override
        public void onFailure(String msg) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2",new Object[]{this,msg});
                return;
            }
            // A failed fetch is only logged, so the remaining rules of this group never run.
            ErrorLogWithLogger.logErrorWith("onFetchDataFailed:", msg, UniApi.getLogger(), "RefreshProcess");
        }
    }

    private static transient ISurgeon $surgeonFlag;
}
